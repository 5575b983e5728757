/*
 * Fetches conchs by ID list and receives updates tagged with family and cluster IDs.
 */
package team.conch;

import com.tencent.teamgallery.servicemanager.bean.common.Conch;

import java.util.List;

public interface ConchListener {
    Object fetchConchs(List<String> conchIDs);

    void onConchUpdate(int updateType, Conch data, Object payload, long familyId, long clusterId);
}
