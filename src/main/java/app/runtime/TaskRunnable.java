/*
 * Dispatches one of 24 small jobs, chosen by kind, on whatever thread or executor runs it: kind 0
 * scans installed asset packs and syncs their versions, kind 1 runs a reference-cleaning loop,
 * kind 2 destroys a WebView, and the rest drive work queues, callbacks, view widgets and RPC
 * channel and transport internals. Each branch casts payload to its own type, so the kind and
 * payload given to the constructor must match or run() throws ClassCastException. Kinds 0 to 22
 * have their own case; any other value takes the default branch.
 */
package app.runtime;

import android.view.View;
import android.webkit.WebView;

import androidx.customview.widget.ViewDragHelper;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import async.Completer;
import grpcapi.HeaderKey;
import grpcapi.StatusCode;
import grpcapi.StreamCall;
import grpcinternal.AdaptiveLimit;
import grpcinternal.CallHolder;
import grpcinternal.ClientCallListener;
import grpcinternal.DeferredListener;
import grpcinternal.InternalSubchannel;
import grpcinternal.LimitIncrease;
import grpcinternal.ManagedChannelImpl;
import grpcinternal.ManagedTransport;
import grpcinternal.PeriodicTask;
import grpcinternal.Reconnector;
import grpcinternal.RetriableStream;
import grpcinternal.ShutdownRequest;
import grpcinternal.SubchannelHolder;
import grpcinternal.SubchannelRef;
import grpcinternal.SubchannelTask;
import grpcinternal.Substream;
import grpcinternal.SubstreamCommit;
import jobs.Job;
import jobs.SourceJob;
import refs.ReferenceCleaner;
import refs.TrackedReference;
import refs.ValueHolder;
import results.ResultCallback;
import shared.WorkQueue;
import shared.WorkSource;
import sheet.SettleTask;
import transport.FrameWriter;
import transport.TransportImpl;
import web.WebViewHolder;
import work.WorkItem;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import okio.Buffer;
import okio.Sink;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 2, storing the holder's WebView so run() can destroy it.
     */
    public TaskRunnable(WebViewHolder webViewHolder) {
        this.kind = 2;
        this.payload = webViewHolder.webView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AssetPackManager assetPackManager = (AssetPackManager) this.payload;
                SessionCloser sessionCloser = (SessionCloser) assetPackManager.storageProvider.get();
                PackStorage packStorage = assetPackManager.packStorage;
                // Pack names map to versions here and to located pack directories in
                // packLocations; only packs with an assets directory reach the version map.
                HashMap packVersions = new HashMap();
                HashMap packLocations = new HashMap();
                try {
                    for (File file : (ArrayList<File>) packStorage.listPackDirectories()) {
                        String packPath = packStorage.resolvePackPath(file.getName());
                        PackLocation packLocation = null;
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            // A pack whose resolved path lacks an assets directory is logged and
                            // left out, as is one whose path resolves to null.
                            if (assetsDir.isDirectory()) {
                                packLocation = new PackLocation(packPath, assetsDir.getCanonicalPath());
                            } else {
                                PackStorage.logger.log("Failed to find assets directory: %s", assetsDir);
                            }
                        }
                        if (packLocation != null) {
                            packLocations.put(file.getName(), packLocation);
                        }
                    }
                } catch (IOException e) {
                    PackStorage.logger.log("Could not process directory while scanning installed packs: %s", e);
                }
                for (String packName : (Set<String>) packLocations.keySet()) {
                    // Two-level lookup: if latestVersion of packs/foo gives 3, the value stored is
                    // latestVersion of packs/foo/3, the first result being cast to int to name
                    // that subdirectory.
                    int version = (int) PackStorage.latestVersion(new File(packStorage.getPacksDirectory(), packName));
                    packVersions.put(packName, PackStorage.latestVersion(new File(new File(packStorage.getPacksDirectory(), packName), String.valueOf(version))));
                }
                // Both listeners run on the injected executor; the success listener receives
                // packStorage.
                sessionCloser.syncInstalledPacks(packVersions).addOnSuccessListener((Executor) assetPackManager.executorProvider.get(), new PackSyncSuccessListener(packStorage)).addOnFailureListener((Executor) assetPackManager.executorProvider.get(), new PackSyncFailureListener());
                return;
            case 1:
                ReferenceCleaner cleaner = (ReferenceCleaner) this.payload;
                // getClass() fails fast with a NullPointerException on a null payload; the same
                // idiom appears in other branches.
                cleaner.getClass();
                // This task runs until its thread is interrupted. The interrupt then ends it, with
                // the flag set again for the thread's owner.
                while (true) {
                    try {
                        while (true) {
                            // ReferenceQueue.remove() blocks until a reference is enqueued, so the
                            // loop waits between cleanups instead of spinning.
                            cleaner.clean((TrackedReference) ((ReferenceQueue) cleaner.queue).remove());
                        }
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                ((WebView) this.payload).destroy();
                return;
            case 3:
                WorkSource workSource = ((WorkItem) this.payload).source;
                workSource.getClass();
                // The new job is appended to the queue's pending deque; it starts at once only
                // when no job is current, otherwise it waits behind the running one.
                Job job = new SourceJob(workSource);
                WorkQueue workQueue = (WorkQueue) workSource.queue;
                job.queue = workQueue;
                ((ArrayDeque) workQueue.pending).add(job);
                if (((Job) workQueue.current) == null) {
                    workQueue.startNext();
                    return;
                }
                return;
            case 4:
                ((Completer) this.payload).complete(null);
                return;
            case 5:
                ((ResultCallback) this.payload).deliver(null);
                return;
            case 6:
                com.bumptech.glide.j requestTarget = (com.bumptech.glide.j) this.payload;
                requestTarget.c.e(requestTarget);
                return;
            case 7:
                MediaView mediaView = (MediaView) this.payload;
                // Rebuilds the media view's API: existing children and the old component API are
                // dropped, a new API comes from a loader made with the constructor params'
                // context, and it is attached before being initialized with those params.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 8:
                SettleTask settleTask = (SettleTask) this.payload;
                // Cleared first so the task can be scheduled again; while
                // ViewDragHelper.continueSettling reports more to do, the task reschedules itself
                // with the same target state instead of finishing.
                settleTask.scheduled = false;
                ViewDragHelper viewDragHelper = ((BottomSheetBehavior) settleTask.behavior).M;
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTask.behavior;
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.r(settleTask.targetState);
                        return;
                    }
                    return;
                }
                settleTask.schedule(settleTask.targetState);
                return;
            case 9:
                ((ClientCallListener) this.payload).listener.onReady();
                return;
            case 10:
                ((DeferredListener) this.payload).delegate.drainPending();
                return;
            case 11:
                InternalSubchannel closingSubchannel = (InternalSubchannel) ((SubchannelRef) this.payload).subchannel;
                // The pending transport is copied before both fields are nulled, so the subchannel
                // no longer refers to it when it is shut down with a TRANSPORT_CLOSED status.
                ManagedTransport pendingTransport = closingSubchannel.pendingTransport;
                closingSubchannel.shutdownFuture = null;
                closingSubchannel.pendingTransport = null;
                pendingTransport.shutdown(StatusCode.TRANSPORT_CLOSED.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 12:
                ((ManagedChannelImpl) ((ValueHolder) this.payload).value).refreshState();
                return;
            case 13:
                ManagedChannelImpl managedChannelImpl = ((SubchannelHolder) this.payload).channel;
                // The sync context is drained first, so queued work runs before the timer
                // restarts; the restart is skipped when timerEnabled is false.
                managedChannelImpl.syncContext.drain();
                if (managedChannelImpl.timerEnabled) {
                    managedChannelImpl.timer.restart();
                }
                return;
            case 14:
                InternalSubchannel shutdownSubchannel = ((ShutdownRequest) this.payload).subchannel;
                StatusCode shutdownStatus = ManagedChannelImpl.SHUTDOWN_STATUS;
                // Shutdown runs on the subchannel's own executor rather than the calling thread,
                // carrying the channel's shared SHUTDOWN_STATUS.
                SubchannelTask subchannelTask = new SubchannelTask(shutdownSubchannel, shutdownStatus, 0);
                shutdownSubchannel.executor.execute(subchannelTask);
                return;
            case 15:
                Reconnector reconnector = (Reconnector) this.payload;
                // Clearing pendingTask first records that no reconnect is scheduled, even when the
                // policy then declines to resume.
                reconnector.pendingTask = null;
                if (reconnector.policy.shouldResume()) {
                    reconnector.resume();
                }
                return;
            case 16:
                ((StreamCall) ((CallHolder) this.payload).call).begin();
                return;
            case 17:
                RetriableStream retriableStream = (RetriableStream) this.payload;
                // A cancelled stream no longer flushes its listener.
                if (!retriableStream.cancelled) {
                    retriableStream.listener.flush();
                }
                return;
            case 18:
                SubstreamCommit substreamCommit = (SubstreamCommit) this.payload;
                RetriableStream committedStream = (RetriableStream) substreamCommit.parent.stream;
                Substream substream = substreamCommit.substream;
                HeaderKey headerKey = RetriableStream.HEADER_KEY;
                committedStream.commit(substream);
                return;
            case 19:
                ((PeriodicTask) this.payload).tick();
                return;
            case 20:
                FrameWriter frameWriter = (FrameWriter) this.payload;
                // Flushes whatever is still buffered, then closes buffer, sink and socket; each
                // close has its own try so one failure doesn't stop the later ones, and every
                // IOException goes to the transport's onException.
                try {
                    Sink sink = frameWriter.sink;
                    Buffer buffer = frameWriter.buffer;
                    if (sink != null) {
                        if (buffer.size() > 0) {
                            frameWriter.sink.write(buffer, buffer.size());
                        }
                    }
                } catch (IOException e) {
                    frameWriter.transport.onException(e);
                }
                Buffer pendingBuffer = frameWriter.buffer;
                TransportImpl transportImpl = frameWriter.transport;
                pendingBuffer.close();
                try {
                    Sink openSink = frameWriter.sink;
                    if (openSink != null) {
                        openSink.close();
                    }
                } catch (IOException e) {
                    transportImpl.onException(e);
                }
                try {
                    Socket socket = frameWriter.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    transportImpl.onException(e);
                    return;
                }
            case 21:
                LimitIncrease limitIncrease = (LimitIncrease) this.payload;
                long observed = limitIncrease.observed;
                // Doubles the limit with an overflow guard: 100 becomes 200, but when 2 * observed
                // wraps negative, Math.max keeps observed, so the value stays unchanged.
                long max = Math.max(2 * observed, observed);
                AdaptiveLimit limit = limitIncrease.limit;
                // compareAndSet succeeds only if the limit still equals observed; if another
                // thread changed it meanwhile, nothing is set or logged.
                if (limit.value.compareAndSet(observed, max)) {
                    AdaptiveLimit.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{limit.name, Long.valueOf(max)});
                    return;
                }
                return;
            case 22:
                ((TransportImpl) this.payload).getClass();
                TransportImpl closingTransport = (TransportImpl) this.payload;
                // The start task is handed to the transport's executor before the lock is taken;
                // under the lock the stream limit is lifted to Integer.MAX_VALUE and the streams
                // are updated.
                closingTransport.executor.execute(closingTransport.startTask);
                synchronized (((TransportImpl) this.payload).lock) {
                    TransportImpl lockedTransport = (TransportImpl) this.payload;
                    lockedTransport.streamLimit = Integer.MAX_VALUE;
                    lockedTransport.updateStreams();
                }
                ((TransportImpl) this.payload).getClass();
                return;
            default:
                // Default branch for any kind not listed above: clicks the resolved view, then
                // calls jumpDrawablesToCurrentState so its drawables skip their state-change
                // animation.
                View view = ((TextInputLayout) this.payload).c_3.g;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
