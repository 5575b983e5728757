package service.event;

import java.util.List;

import transmit.photo.DownloadPhotoInfo;
import z.h.Continuation;
import z.k.a.Function1;

/**
 * Download task queue. Single tasks are addressed by union ID, with list forms for delete and
 * pause.
 */
public interface TransmitTaskQueue {

    void startAll();

    void pauseAll();

    void resumeAll();

    List<DownloadPhotoInfo> getAllTasks();

    Object observeTasks(Continuation<? super s.a.i2.b<? extends List<DownloadPhotoInfo>>> $completion);

    DownloadPhotoInfo getTask(String unionId);

    /**
     * Applies the action to each element of the list it is given.
     */
    void forEachTask(List<DownloadPhotoInfo> tasks, Function1<? super DownloadPhotoInfo, z.f> action);

    void deleteTask(String unionId);

    void deleteTasks(List<String> unionIdList);

    void pauseTasks(List<String> unionIdList);

    void clearTasks();
}
