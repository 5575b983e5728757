/*
 * Answers a memory report by building a MemoryProfileTask from the constant 2 and the given
 * params, then queueing it on the shared TaskExecutor under the name reportMemory.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.flutter2native.IDevDataReport;

import app.memory.MemoryProfileTask;
import app.thread.TaskExecutor;

/**
 * IDevDataReport 实现类
 */
public class DevDataReportImpl implements IDevDataReport {

  @Override
  public void reportMemory(String params) {
    MemoryProfileTask memoryProfileTask = new MemoryProfileTask(2, params);
    TaskExecutor.getInstance().addTask(memoryProfileTask, "reportMemory");
  }
}
