/*
 * Declares storage access for cloud image records. It offers blocking getters for all images, one
 * album's images, or a single image found by album id, album team, team and sha. It also offers
 * flows by album, by team, by parallel key lists, or by search filters, plus batch insert, update
 * and delete. The flow methods return a Flow that delivers results as it is collected, while the
 * getters return their result directly.
 */
package app.cloud.image;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface CloudImageSource {
    Flow<List<CloudImageInfo>> searchImages(List<Integer> filterAlbumIds, List<String> granularityList, List<String> includeAlbumIds, List<String> teamsId);

    Flow<List<CloudImageInfo>> observeImagesByTeam(String teamID);

    Flow<CloudImageInfo> observeImage(int albumId, String albumTeamId, String teamID, String sha);

    List<CloudImageInfo> getAllImages();

    void deleteImages(CloudImageInfo... cloudImageArr);

    Flow<List<CloudImageInfo>> observeImagesByAlbum(int albumId, String teamId);

    List<CloudImageInfo> getImages(int albumId, String teamId);

    void insertImages(CloudImageInfo... cloudImageArr);

    void updateImages(CloudImageInfo... cloudImageArr);

    CloudImageInfo getImage(int albumId, String albumTeamId, String teamID, String sha);

    Flow<List<CloudImageInfo>> observeAlbumImages(int albumId, String teamId);

    Flow<List<CloudImageInfo>> observeTeamImages(String teamID);

    Flow<List<CloudImageInfo>> observeImagesByKeys(List<Integer> albums, List<String> teams, List<String> shas, List<String> uploadDates);
}
