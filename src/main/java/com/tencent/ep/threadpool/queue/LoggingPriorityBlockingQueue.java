package com.tencent.ep.threadpool.queue;

import app.log.LogUtil;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Logs every offer, size and take call. Exceptions are caught, printed and replaced by a default
 * result, except an interrupt in take, which is passed on.
 */
public class LoggingPriorityBlockingQueue<E>
  extends PriorityBlockingQueue<E>
{
  private static final String TAG = "CustomPriorityBlockingQueue";
  
  public LoggingPriorityBlockingQueue(int paramInt)
  {
    super(paramInt);
  }
  
  @Override
  public boolean offer(E paramE)
  {
    // Returns false instead of throwing, for example on a null element, which
    // PriorityBlockingQueue rejects.
    try
    {
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---super.offer");
      return super.offer(paramE);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---exception.offer");
    }
    return false;
  }
  
  @Override
  public int size()
  {
    try
    {
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---super.size");
      return super.size();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---exception.size");
    }
    return 0;
  }
  
  @Override
  public E take() throws InterruptedException
  {
    // An interrupt while waiting is passed on as InterruptedException; other exceptions give null.
    try
    {
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---super.take");
      return super.take();
    }
    catch (InterruptedException localInterruptedException)
    {
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---exception.take");
      throw localInterruptedException;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      LogUtil.log("CustomPriorityBlockingQueue", "CustomPriorityBlockingQueue---exception.take");
    }
    return null;
  }
}
