/*
 * Runs each download on a new thread of its own and passes every completion report on to an
 * optional listener. download() builds a Downloader bound to this manager, so Downloader's
 * onDownloadFinished reports arrive here and go on to the callback given at construction. The
 * threads list is guarded by its own lock. awaitAll joins every thread started so far, and
 * cancelAll interrupts them. Threads stay in the list after they finish.
 */
package com.cynenex.live_wallpaper_studio;

import java.util.ArrayList;

public class DownloadManager implements Downloader.DownloadListener {

    ArrayList<Thread> threads = new ArrayList<Thread>();
    /**
     * Stays null unless the one-argument constructor is used, and then onDownloadFinished reports
     * nothing.
     */
    Downloader.DownloadListener callback = null;




    public DownloadManager()
    {



    }

    public DownloadManager(Downloader.DownloadListener cb)
    {

        callback = cb;



    }

    public void download(final String url, final String dir, final String file)
    {
        // The thread is added and started under the lock, so the last element is still the one
        // just added when other threads call download at the same time.
        synchronized(threads) {
            threads.add(new Thread(new Runnable() {


                public void run() {


                    Downloader downloader = new Downloader(DownloadManager.this);
                    boolean success = downloader.downloadIfOnline(App.getAppContext(), url, dir,file);
                    if (success == false) {


                        Thread.currentThread().interrupt();

                    }
                }
            }));
            threads.get(threads.size() - 1).start();
        }
    }

    /**
     * Returns true once every thread in the list has ended. Returns false if the calling thread is
     * interrupted while waiting. Holding the lock meanwhile makes download and cancelAll wait
     * until it returns.
     */
    public boolean awaitAll()
    {
        try {
            synchronized (threads) {
                for (Thread t : threads) {

                    t.join();

                }
            }
            return true;
        } catch (InterruptedException e) {
            return false;
        }

    }
    public void cancelAll()
    {
        synchronized(threads) {
            for (Thread t : threads) {

                t.interrupt();

            }
        }
    }

    /**
     * Passes the Downloader's report on unchanged.
     */
    @Override
    public void onDownloadFinished(String file, boolean success) {
        if(callback != null) callback.onDownloadFinished(file,success);
    }
}
