package app.cloud.image;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

/**
 * Images are addressed by album id, album team id, team id and sha together; getImage and
 * observeImage take the same four keys, in the same order.
 */
public interface CloudImageSource {
    s.a.i2.b<List<CloudImageInfo>> searchImages(List<Integer> filterAlbumIds, List<String> granularityList, List<String> includeAlbumIds, List<String> teamsId);

    s.a.i2.b<List<CloudImageInfo>> observeImagesByTeam(String teamID);

    s.a.i2.b<CloudImageInfo> observeImage(int albumId, String albumTeamId, String teamID, String sha);

    List<CloudImageInfo> getAllImages();

    void deleteImages(CloudImageInfo... cloudImageArr);

    s.a.i2.b<List<CloudImageInfo>> observeImagesByAlbum(int albumId, String teamId);

    List<CloudImageInfo> getImages(int albumId, String teamId);

    void insertImages(CloudImageInfo... cloudImageArr);

    void updateImages(CloudImageInfo... cloudImageArr);

    CloudImageInfo getImage(int albumId, String albumTeamId, String teamID, String sha);
}
