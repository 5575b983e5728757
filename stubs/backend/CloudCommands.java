package backend;

import java.util.ArrayList;
import java.util.List;

import com.tencent.teamgallery.push.protocol.CSConchPushResult;
import com.tencent.teamgallery.push.protocol.CSConchResults;
import com.tencent.teamgallery.push.protocol.CSPullConchs;
import com.tencent.teamgallery.push.protocol.ConchPushResult;
import com.tencent.teamgallery.push.protocol.ConchTask;
import com.tencent.teamgallery.push.protocol.SCPullConchs;

/**
 * Cloud commands (conchs): 11 pulls the tasks published for a command id that the device has not
 * yet reported received, 13 records receive results, 21 execution results. The tasks and the
 * files they point at (store.files, served at /files/) are what an operator published.
 */
final class CloudCommands {
    static void register(BackendServer server) {
        server.commands.put(11, call -> {
            CSPullConchs request = call.read(new CSPullConchs());
            SCPullConchs answer = new SCPullConchs();
            answer.conchTaskList = new ArrayList<>();
            List<ConchTask> tasks = call.store.conchTasks.get(request.cmdId);
            if (tasks != null) {
                for (ConchTask task : tasks) {
                    if (!call.store.receivedTasks.contains(call.guid + ":" + task.taskId)) {
                        answer.conchTaskList.add(task);
                    }
                }
            }
            return answer;
        });
        server.commands.put(13, call -> {
            CSConchPushResult request = call.read(new CSConchPushResult());
            if (request.conchResultList != null) {
                for (ConchPushResult result : request.conchResultList) {
                    call.store.pushResults.add(result);
                    if (result.result == 1) {
                        call.store.receivedTasks.add(call.guid + ":" + result.taskId);
                    }
                }
            }
            return request;
        });
        server.commands.put(21, call -> {
            CSConchResults request = call.read(new CSConchResults());
            if (request.conchResultList != null) {
                call.store.execResults.addAll(request.conchResultList);
            }
            return request;
        });
    }
}
