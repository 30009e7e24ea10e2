package com.huawei.iview.templates.utils.timer;

/**
 * The task queue of one IviewUtilTimer, kept in order of nextExecTime with the earliest task
 * first. IviewUtilTimer and TimerThread lock on the queue itself, so it has no locking of its own.
 */
class IViewTaskQueue {

    private IviewTimerTask[] queue = new IviewTimerTask[16];

    private int size = 0;

    void add(IviewTimerTask task) {
        if (size == queue.length) {
            IviewTimerTask[] larger = new IviewTimerTask[2 * queue.length];
            System.arraycopy(queue, 0, larger, 0, size);
            queue = larger;
        }
        queue[size++] = task;
        moveUp(size - 1);
    }

    IviewTimerTask getMin() {
        return queue[0];
    }

    void removeMin() {
        System.arraycopy(queue, 1, queue, 0, --size);
        queue[size] = null;
    }

    void rescheduleMin(long newTime) {
        queue[0].nextExecTime = newTime;
        // Tasks due at the same time keep their order, so the rescheduled one goes behind them.
        int index = 0;
        while (index + 1 < size && queue[index + 1].nextExecTime <= newTime) {
            IviewTimerTask task = queue[index];
            queue[index] = queue[index + 1];
            queue[++index] = task;
        }
    }

    boolean isEmpty() {
        return size == 0;
    }

    void clear() {
        for (int i = 0; i < size; i++) {
            queue[i] = null;
        }
        size = 0;
    }

    private void moveUp(int index) {
        while (index > 0 && queue[index - 1].nextExecTime > queue[index].nextExecTime) {
            IviewTimerTask task = queue[index];
            queue[index] = queue[index - 1];
            queue[--index] = task;
        }
    }
}
