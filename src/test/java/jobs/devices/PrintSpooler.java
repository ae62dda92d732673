package jobs.devices;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's print spooler behind {@link PrintManager}: a print request becomes a job that, as
 * the system's print dialog does once the user confirms, lays out and writes the app's document
 * through its adapter, then completes. The tests read the jobs and the documents written.
 */
@Implements(PrintManager.class)
public class PrintSpooler {

    /** A spooled job: its name and the document the app's adapter wrote. */
    static final class Job {
        final String name;
        final PrintJobInfo info;
        volatile byte[] document;

        Job(String name, PrintJobInfo info) {
            this.name = name;
            this.info = info;
        }
    }

    static final List<Job> jobs = new ArrayList<>();

    @RealObject
    private PrintManager realManager;

    @Resetter
    public static void reset() {
        jobs.clear();
    }

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) throws Exception {
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(printJobName);
        info.setState(PrintJobInfo.STATE_CREATED);
        Job job = new Job(printJobName, info);
        jobs.add(job);
        Constructor<PrintJob> newJob = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
        newJob.setAccessible(true);
        new Handler(Looper.getMainLooper()).post(() -> spool(job, documentAdapter, attributes));
        return newJob.newInstance(info, realManager);
    }

    @Implementation
    protected PrintJobInfo getPrintJobInfo(PrintJobId printJobId) {
        for (Job job : jobs)
            if (job.info.getId().equals(printJobId)) return job.info;
        return null;
    }

    private static void spool(Job job, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        job.info.setState(PrintJobInfo.STATE_QUEUED);
        adapter.onStart();
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                write(job, adapter);
            }
        }, new Bundle());
    }

    private static void write(Job job, PrintDocumentAdapter adapter) {
        try {
            File file = File.createTempFile("spooled", ".pdf");
            ParcelFileDescriptor destination = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            try {
                                // (the descriptor is left open: closing one needs java.io opened to Robolectric)
                                job.document = Files.readAllBytes(file.toPath());
                                job.info.setState(PrintJobInfo.STATE_COMPLETED);
                            } catch (Exception e) {
                                job.info.setState(PrintJobInfo.STATE_FAILED);
                            }
                            adapter.onFinish();
                        }
                    });
        } catch (Exception e) {
            job.info.setState(PrintJobInfo.STATE_FAILED);
        }
    }
}
