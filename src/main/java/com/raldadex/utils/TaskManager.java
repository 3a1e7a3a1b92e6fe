/*
 * Keeps one shared executor whose single worker thread runs the submitted tasks in the order they
 * arrive, never two at once.
 */
package com.raldadex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work, such as database reads and writes, one task after another on a single
 * worker thread.
 */
public class TaskManager {

    private static TaskManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized, so threads that call this together for the first time still get one instance.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
