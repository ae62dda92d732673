package com.jalvavio.com;

import app.helpers.CrashReporter;

import android.util.Log;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * A FIFO of serialized rows mirrored to one text file, one row per line; the whole file is
 * rewritten after each change.
 */
public class PostQueue {
    private static final String queueDirectory = AppStoragePaths.tempFolder();
    private final String name;
    protected final Queue<String> items;
    private final File file;

    public PostQueue(String name) {
        this.name = name;
        this.items = new LinkedList<>();
        // The directory path is joined without a separator, so queueDirectory must end with one.
        // Each queue name maps to exactly one file.
        this.file = new File(queueDirectory + name + ".txt");
        loadFromFile();
    }

    private void loadFromFile() {
        if (!file.exists()) return;

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            // Each line becomes one row, so a row containing a line break would reload as two
            // rows.
            while ((line = reader.readLine()) != null) {
                items.offer(line);
            }
        } catch (IOException e) {
            Log.e("PostQueue", "Error loading queue from file: " + e.getMessage());
            CrashReporter.recordException(e, true);
        }
    }

    private synchronized void saveToFile() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }

            // false truncates the file, so it always holds exactly the current queue.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
                for (String item : items) {
                    writer.write(item);
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            Log.e("PostQueue", "Error saving queue to file: " + e.getMessage());
            CrashReporter.recordException(e, true);
        }
    }

    // Removes just the rows that were posted in the batch and keeps everything else in the queue (if any)
    public synchronized void removeBatch(ServerRequest.RowBatch batch) {
        for (String row : batch.getRows()) {
            // Removes one equal entry per batch row, so a row queued twice loses only one copy for
            // each time it appears in the batch.
            this.items.remove(row);
        }
        this.saveToFile();
    }

    // Checks the validation results and removes validated items from the queue
    public synchronized void removeValidated(List<ValidateRequest.MobileValidationResult> results) {
        // iterate each row in the queue and check if it should be removed based on the validation results
        Iterator<String> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            String row = itemIterator.next();
            // Matched results are taken out of the caller's list, so each result removes at most
            // one row; results not validated never remove anything.
            for (Iterator<ValidateRequest.MobileValidationResult> it = results.iterator(); it.hasNext(); ) {
                ValidateRequest.MobileValidationResult result = it.next();

                // If this row contains the uuid and it is validated, remove it from the queue
                if (row.contains(result.getUuid()) && result.isValidated()) {
                    // Remove row from items and matching uuid from results
                    itemIterator.remove();
                    it.remove();

                    // Once removed, break to the next row to avoid mistakenly removing duplicates
                    break;
                }
            }
        }
        this.saveToFile();
    }

    public synchronized void add(String rowJson) {
        items.offer(rowJson);
        saveToFile();
    }

    public synchronized ServerRequest.RowBatch toBatch() {
        ServerRequest.RowBatch batch = new ServerRequest.RowBatch(this);
        return batch;
    }

    public String getName() {
        return this.name;
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

}
