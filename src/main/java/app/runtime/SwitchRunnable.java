/*
 * Runs one of many unrelated deferred actions chosen by kind, reading its three object fields with
 * a different meaning and cast in each branch. Small branches pass work on: they post to handlers,
 * enqueue a DelegatingCallback wrapping this runnable, start or close a call, or register a
 * picker-state listener. Larger branches connect a transport over a plain, proxied or TLS socket,
 * or run a periodic outlier-detection pass. That pass rotates per-endpoint counters, ejects
 * endpoints by success rate or failure percentage, then releases those whose ejection time has
 * passed. All fields are final, so each instance does its one action on run().
 */
package app.runtime;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.play.core.assetpacks.bs;
import com.google.ar.core.InstallActivity;

import io.grpc.StatusException;

import callbacks.DelegatingCallback;
import collect.ImmutableList;
import collect.ListBuilder;
import collect.ReadOnlyListIterator;
import common.InstallRequest;
import common.PickerState;
import grpccore.Attributes;
import grpccore.CallOptions;
import grpccore.ConnectivityState;
import grpccore.Metadata;
import grpccore.MethodDescriptor;
import grpccore.ProxyAddress;
import grpccore.QueuedRunnable;
import grpccore.SecurityLevel;
import grpccore.SerializingExecutor;
import grpccore.SslPeer;
import grpccore.StatusCode;
import grpccore.SubchannelPicker;
import grpcinternal.AttributeKeys;
import grpcinternal.ClientCallListener;
import grpcinternal.ManagedChannelImpl;
import grpcinternal.PickerListener;
import grpcinternal.StreamStarter;
import grpcinternal.SubchannelHolder;
import grpcinternal.UriParser;
import http2.ErrorCode;
import http2.FrameSource;
import outlier.DetectionTask;
import outlier.DetectorConfig;
import outlier.EndpointStats;
import outlier.OutlierDetector;
import outlier.StatsRegistry;
import results.ResultQueue;
import tasks.TaskQueue;
import transport.FrameReader;
import transport.FrameWriter;
import transport.PipeSource;
import transport.TlsSockets;
import transport.TransportImpl;
import util.Checks;
import web.WebViewBridge;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okio.BufferedSource;
import okio.Okio;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch of run() and toString(). Values 0 to 13 each have their own case, and any
     * other value runs the outlier-detection pass.
     */
    public final int kind;
    /**
     * The three object fields have no fixed meaning: each branch casts them to the types it needs,
     * so a kind paired with the wrong objects fails with ClassCastException at run time.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Used by kinds that carry a Bundle payload and a bs extra, such as 0 and 1. Note that the
     * parameter order differs from the general constructor below.
     */
    public SwitchRunnable(Object target, Bundle bundle, bs extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = bundle;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Case 0 asks the queue, via a ReadyCheck on the payload bundle, whether to
                // proceed. Only on true does it post a variant 0 PostedTask to the session's
                // handler and then close the session through a closer taken from the provider.
                SessionHolder session = (SessionHolder)this.target;
                ActionQueue queue = session.queue;
                // getClass() here only forces a NullPointerException when the queue is null,
                // before any other work starts.
                queue.getClass();
                if ((Boolean) queue.perform(new ReadyCheck(queue, (Bundle) this.payload, 1))) {
                    Handler handler = session.handler;
                    handler.post(new PostedTask(session, (bs) extra, 0));
                    SessionCloser sessionCloser = (SessionCloser) session.closerProvider.get();
                    sessionCloser.close();
                }
            }
            case 1 -> {
                // Case 1 follows case 0, but posts a variant 2 PostedTask to the service channel's
                // handler instead of the holder's own.
                StreamHolder holder = (StreamHolder) this.target;
                ActionQueue queue = holder.queue;
                queue.getClass();
                if ((Boolean) queue.perform(new ReadyCheck(queue, (Bundle) this.payload, 1))) {
                    bs bundle = (bs) this.extra;
                    ServiceChannel serviceChannel = holder.serviceChannel;
                    serviceChannel.getClass();
                    serviceChannel.handler.post(new PostedTask(serviceChannel, bundle, 2));
                    SessionCloser sessionCloser = (SessionCloser) holder.closerProvider.get();
                    sessionCloser.close();
                }
            }
            case 2 -> {
                ((WebViewBridge) this.extra).getClass();
                // Case 2 loads the payload string into the target WebView through the bridge; the
                // extra is only null-checked.
                WebViewBridge.load((WebView) this.target, (String) this.payload);
            }
            case 3 -> {
                // Cases 3 to 6 wrap this runnable in a DelegatingCallback with a per-case code
                // (18, 19, 21 or 22) and enqueue it, so the real work happens when that queue runs
                // the callback.
                DelegatingCallback callback = new DelegatingCallback(this, 18);
                ((TaskQueue) this.target).enqueue(callback);
            }
            case 4 -> {
                DelegatingCallback callback = new DelegatingCallback(this, 19);
                ((TaskQueue) this.target).enqueue(callback);
            }
            case 5 -> {
                DelegatingCallback callback = new DelegatingCallback(this, 21);
                ((ResultQueue) this.target).enqueue(callback);
            }
            case 6 -> {
                DelegatingCallback callback = new DelegatingCallback(this, 22);
                ((ResultQueue) this.target).enqueue(callback);
            }
            case 7 -> {
                InstallRequest request = (InstallRequest) this.payload;
                InstallActivity activity = (InstallActivity) this.target;

                com.google.ar.core.H_2 service = (com.google.ar.core.H_2) this.extra;

                try {

                  // Passed to both the install callback and the delayed fallback, giving them one
                  // shared flag to record an answer.
                  AtomicBoolean answered = new AtomicBoolean(false);


                  com.google.ar.core.dependencies.h client = service.c;


                  // The request names the calling app's package and carries one bundle with a
                  // package.name entry; the options bundle is sent empty.
                  String targetPackage = activity.getApplicationInfo().packageName;

                  Bundle pkgInfo = new Bundle();
                  pkgInfo.putCharSequence("package.name", "com.google.ar.core");
                  List<Bundle> packages = Collections.singletonList(pkgInfo);

                  Bundle options = new Bundle();

                  client.d(
                      targetPackage,
                      packages,
                      options,
                      new com.google.ar.core.d_2(this, request, activity, answered));

                  // after 3 s, falls back to the fullscreen flow unless the callback has answered
                  Handler handler = new Handler();

                  // The no-argument Handler binds to the calling thread's Looper, so this branch
                  // must run on a thread that has one.
                  handler.postDelayed(
                      new com.google.ar.core.e(this, request, activity, answered),
                      3000L);

                } catch (RemoteException outer) {
                  // If the remote call throws, the fullscreen path is taken at once through H_2.e
                  // and no delayed fallback is posted, since postDelayed comes after the call.
                  Log.w("ARCore-InstallService", "requestInstall threw, launching fullscreen.", outer);
                  com.google.ar.core.H_2.e(activity, request);
                }
              }
            case 8 -> {
                // Case 8 hands the target runnable to the serializing executor.
                SerializingExecutor executor = (SerializingExecutor) this.extra;
                executor.execute((QueuedRunnable) this.target);
            }
            case 9 -> {
                // Cases 9 and 10 forward target and payload, either as method and headers to start
                // the call, or as status and trailers to the listener delegate's onClose.
                StreamStarter starter = (StreamStarter) this.extra;
                starter.call.start((MethodDescriptor) this.target, (Metadata) this.payload);
            }
            case 10 -> {
                ClientCallListener listener = (ClientCallListener) this.extra;
                listener.delegate.onClose((StatusCode) this.target, (Metadata) this.payload);
            }
            case 11 -> {
                // Case 11: if the picker state's current value already differs from source, the
                // callback runs on the executor at once. Otherwise a PickerListener pairing
                // callback and executor is added to the state's listener list.
                ManagedChannelImpl channel = (ManagedChannelImpl) this.extra;
                PickerState state = channel.pickerState;
                com.google.firebase.firestore.remote.h callback = (com.google.firebase.firestore.remote.h) this.target;
                Executor executor = channel.executor;
                ConnectivityState source = (ConnectivityState) this.payload;
                state.getClass();
                Checks.checkNotNull(executor, "executor");
                Checks.checkNotNull(source, "source");
                PickerListener listener = new PickerListener(callback, executor);
                if (((ConnectivityState) state.state) != source) {
                    executor.execute(callback);
                } else {
                    ((ArrayList) state.listeners).add(listener);
                }
            }
            case 12 -> {
                // Case 12 applies the picker only while this holder is still the channel's active
                // one, so updates from a replaced holder are dropped.
                SubchannelHolder holder = (SubchannelHolder) this.extra;
                ManagedChannelImpl channel = holder.channel;
                if (holder == channel.activeHolder) {
                    SubchannelPicker picker = (SubchannelPicker) this.target;
                    channel.picker = picker;
                    // The delayed transport receives the picker before any state change is
                    // published.
                    channel.delayedTransport.updatePicker(picker);
                    ConnectivityState shutdown = ConnectivityState.SHUTDOWN;
                    ConnectivityState newState = (ConnectivityState) this.payload;
                    // For SHUTDOWN the picker is still installed, but the state is neither logged
                    // nor pushed to the picker state.
                    if (newState != shutdown) {
                        holder.channel.channelLogger.log(2, "Entering {0} state with picker: {1}", newState, picker);
                        holder.channel.pickerState.update(newState);
                    }
                }
            }
            case 13 -> {
                // Case 13 blocks until the latch is released. If interrupted, it restores the
                // thread's interrupt flag and carries on connecting rather than aborting.
                try {
                    ((CountDownLatch) this.target).await();
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
                // Starts as a buffer over a PipeSource, so the finally block has a source to hand
                // the frame reader even when socket setup fails before this is reassigned.
                BufferedSource bufferedSource = Okio.buffer(new PipeSource());
                // Stays null for plaintext connections; later it decides the security level
                // attribute.
                SSLSession sslSession = null;
                try {
                    TransportImpl transport = (TransportImpl) this.extra;
                    ProxyAddress proxy = transport.proxiedAddress;
                    Socket socket;
                    // Without a proxy, the socket factory connects straight to the target address
                    // and port.
                    if (proxy == null) {
                        socket = transport.socketFactory.createSocket(transport.address.getAddress(), ((TransportImpl) this.extra).address.getPort());
                    } else {
                        InetSocketAddress resolved = proxy.proxyAddress;
                        // A proxy with no resolved address is reported as an INTERNAL status; the
                        // StatusException handler turns that into a GOAWAY rather than a generic
                        // exception.
                        if (resolved == null) {
                            StatusCode status =
                                StatusCode.INTERNAL.withDescription(
                                    "Unsupported SocketAddress implementation "
                                        + ((TransportImpl) this.extra).proxiedAddress.proxyAddress);
                            throw new StatusException(status);
                        }
                        socket = TransportImpl.createHttpProxySocket(
                            transport,
                            proxy.targetAddress,
                            resolved,
                            proxy.username,
                            proxy.password);
                    }
                    TransportImpl self = (TransportImpl) this.extra;
                    SSLSocketFactory sslFactory = self.sslSocketFactory;
                    // TLS is layered over the already connected socket only when an SSL factory is
                    // set.
                    if (sslFactory != null) {
                        String authority = self.authority;
                        URI authorityUri = UriParser.parse(authority);
                        // The host comes from parsing the authority as a URI; when that yields no
                        // host, the raw authority string is used.
                        String hostForSocket =
                            authorityUri.getHost() != null ? authorityUri.getHost() : authority;
                        SSLSocket sslSocket =
                            TlsSockets.upgrade(
                                sslFactory,
                                socket,
                                hostForSocket,
                                ((TransportImpl) this.extra).overriddenPort(),
                                ((TransportImpl) this.extra).connectionSpec);
                        socket = sslSocket;
                        sslSession = sslSocket.getSession();
                    }
                    // Sets TCP_NODELAY, disabling Nagle's algorithm so small frames go out without
                    // waiting to be coalesced.
                    socket.setTcpNoDelay(true);
                    // The reader's source switches to the socket's input and the writer is
                    // attached to its sink, so both directions now use the connected socket.
                    bufferedSource = Okio.buffer(Okio.source(socket));
                    FrameWriter frameWriter = (FrameWriter) this.payload;
                    frameWriter.connect(Okio.sink(socket), socket);
                    TransportImpl owner = (TransportImpl) this.extra;
                    // Rebuilds the transport attributes from the current ones through a B_2,
                    // adding remote and local addresses, the SSL session and a security level. The
                    // result of b() is then stored back on the transport.
                    CallOptions callOptions = owner.attributes;
                    callOptions.getClass();
                    com.facebook.internal.B_2 selected = new com.facebook.internal.B_2(callOptions);
                    selected.o(Attributes.REMOTE_ADDRESS, socket.getRemoteSocketAddress());
                    selected.o(Attributes.LOCAL_ADDRESS, socket.getLocalSocketAddress());
                    selected.o(Attributes.SSL_SESSION, sslSession);
                    SecurityLevel level;
                    // No SSL session means plaintext, so the level is NONE; any TLS session gives
                    // PRIVACY_AND_INTEGRITY.
                    if (sslSession == null) {
                        level = SecurityLevel.NONE;
                    } else {
                        level = SecurityLevel.PRIVACY_AND_INTEGRITY;
                    }

                    selected.o(AttributeKeys.SECURITY_LEVEL, level);
                    owner.attributes = (CallOptions) selected.b();
                } catch (StatusException status) {
                    ((TransportImpl) this.extra).startGoAway(0, ErrorCode.INTERNAL_ERROR, status.a);
                    // Returning here still runs the finally block, so the frame reader is
                    // installed on failure too, reading from whichever source was last assigned.
                    return;
                } catch (Exception ex) {
                    ((TransportImpl) this.extra).onException(ex);
                    return;
                } finally {
                    // Runs on every path, including the returns above, and installs a FrameReader
                    // over the current buffered source as the transport's frame handler.
                    TransportImpl output = (TransportImpl) this.extra;
                    output.variant.getClass();
                    FrameSource frameSource =
                        new FrameSource(bufferedSource);
                    output.frameHandler = new FrameReader(output, frameSource);
                }
                synchronized (((TransportImpl) this.extra).lock) {
                    ((TransportImpl) this.extra).getClass();
                    if (sslSession != null) {
                        new SslPeer(sslSession);
                        ((TransportImpl) this.extra).getClass();
                    }
                }
            }
            default -> {
                // The default case is one outlier-detection pass. It first records the pass time
                // from the ticker; every ejection and the release sweep below use this single
                // timestamp.
                OutlierDetector detect = (OutlierDetector) this.extra;
                detect.timestampNanos = Long.valueOf(detect.ticker.nanoTime());
                // For each endpoint, both counters of the active set are zeroed and that set is
                // swapped with the inactive one. The detection below therefore reads the set that
                // was inactive before this pass.
                for (EndpointStats stats :
                        (Collection<EndpointStats>) ((OutlierDetector) this.extra).registry.endpoints.values()) {
                    com.facebook.internal.B_2 current = stats.activeCounters;
                    ((AtomicLong) current.b).set(0L);
                    ((AtomicLong) current.c_3).set(0L);
                    com.facebook.internal.B_2 previous = stats.inactiveCounters;
                    stats.inactiveCounters = stats.activeCounters;
                    stats.activeCounters = previous;
                }
                DetectorConfig config = (DetectorConfig) this.target;
                Attributes endpointAttrs = (Attributes) this.payload;
                ListBuilder builder = ImmutableList.builder();
                // One task is queued per configured algorithm, success rate first and failure
                // percentage second. With neither configured, the loop is skipped and only the
                // sweep runs.
                if (config.successRateConfig != null) {
                    builder.add(new DetectionTask(config, endpointAttrs, 1));
                }
                if (config.failurePercentageConfig != null) {
                    builder.add(new DetectionTask(config, endpointAttrs, 0));
                }
                ImmutableList tasks = builder.build();
                ReadOnlyListIterator iterator = tasks.listIterator(0);
                while (iterator.hasNext()) {
                    DetectionTask task = (DetectionTask)iterator.next();
                    OutlierDetector selector = (OutlierDetector) this.extra;
                    StatsRegistry registry = selector.registry;
                    long nowNanos = selector.timestampNanos.longValue();
                    // Task kind 0 runs failure percentage; every other kind, including the 1 used
                    // for success rate, falls to the default branch.
                    switch (task.kind) {
                        default -> {
                            DetectorConfig successConfig = task.config;
                            // Only endpoints meeting the request volume count. The algorithm runs
                            // only if at least minimumHosts of them qualify and there is at least
                            // one, which keeps the divisions by list size away from zero.
                            ArrayList<EndpointStats> successReady =
                                OutlierDetector.endpointsWithVolume(registry, successConfig.successRateConfig.requestVolume);
                            if (successReady.size() >= successConfig.successRateConfig.minimumHosts.intValue()
                                && successReady.size() != 0) {
                                ArrayList<Double> successRates = new ArrayList<>();
                                Iterator rateIterator = successReady.iterator();
                                while (rateIterator.hasNext()) {
                                    EndpointStats stats = (EndpointStats)rateIterator.next();
                                    // Each endpoint's success rate is counter b of its active set
                                    // divided by its total requests.
                                    successRates.add((double) ((AtomicLong) stats.activeCounters.b).get() / stats.totalRequests());
                                }
                                double sum = 0.0;
                                Iterator sumIterator = successRates.iterator();
                                while (sumIterator.hasNext()) {
                                    sum += ((Double)sumIterator.next()).doubleValue();
                                }
                                double meanSuccess = sum / successRates.size();
                                sum = 0.0;
                                Iterator varianceIterator = successRates.iterator();
                                while (varianceIterator.hasNext()) {
                                    double delta = ((Double)varianceIterator.next()).doubleValue() - meanSuccess;
                                    sum += delta * delta;
                                }
                                // This is the population standard deviation: squared deviations
                                // are divided by n, not n - 1.
                                double stdev = Math.sqrt(sum / successRates.size());
                                // The threshold is in thousandths of a standard deviation. For
                                // example, rates 0.9, 0.9 and 0.6 give a mean of 0.8 and a stdev
                                // of about 0.141. A threshold of 1000 makes requiredRate about
                                // 0.659, so the 0.6 endpoint is an outlier; 1900 gives about
                                // 0.531, so it is kept.
                                double requiredRate =
                                    meanSuccess
                                        - (successConfig.successRateConfig.threshold.intValue() / 1000.0f) * stdev;
                                Iterator candidateIterator = successReady.iterator();
                                while (candidateIterator.hasNext()) {
                                    EndpointStats stats = (EndpointStats)candidateIterator.next();
                                    // Ejection stops once the share of the registry's endpoints
                                    // that are ejected, in percent, reaches maxEjectionPercent,
                                    // checked before each endpoint.
                                    if (100.0 * registry.ejectedCount() / registry.endpoints.size() >= successConfig.maxEjectionPercent.intValue()) {
                                        // For example, with 10 endpoints, 2 already ejected and
                                        // maxEjectionPercent 20, the share is 20, so the loop
                                        // stops before checking further candidates.
                                        break;
                                    }
                                    double rate =
                                        (double) ((AtomicLong) stats.activeCounters.b).get() / stats.totalRequests();
                                    if (rate < requiredRate) {
                                        task.logger.log(
                                            1,
                                            "SuccessRate algorithm detected outlier: {0}. Parameters:"
                                                + " successRate={1}, mean={2}, stdev={3},"
                                                + " requiredSuccessRate={4}",
                                            new Object[] {
                                                stats,
                                                (double) ((AtomicLong) stats.activeCounters.b).get()
                                                    / stats.totalRequests(),
                                                meanSuccess,
                                                stdev,
                                                requiredRate
                                            });
                                        // nextInt(100) yields 0 to 99, so an enforcementPercentage
                                        // of 100 always ejects a detected outlier, 0 never does,
                                        // and 30 ejects about three times in ten. The detection is
                                        // logged either way.
                                        if (new Random().nextInt(100)
                                            < successConfig.successRateConfig.enforcementPercentage.intValue()) {
                                            stats.eject(nowNanos);
                                        }
                                    }
                                }
                            }
                        }
                        case 0 -> {
                            DetectorConfig failureConfig = task.config;
                            ArrayList<EndpointStats> failureReady =
                                OutlierDetector.endpointsWithVolume(registry, failureConfig.failurePercentageConfig.requestVolume);
                            // This is the same volume and minimumHosts gate as in the success-rate
                            // branch.
                            if (failureReady.size() >= failureConfig.failurePercentageConfig.minimumHosts.intValue()
                                && failureReady.size() != 0) {
                                Iterator failureIterator = failureReady.iterator();
                                while (failureIterator.hasNext()) {
                                    EndpointStats stats = (EndpointStats)failureIterator.next();
                                    // The same share in percent as for success rate.
                                    if (100.0 * registry.ejectedCount() / registry.endpoints.size() >= failureConfig.maxEjectionPercent.intValue()) {
                                        break;
                                    }
                                    if (stats.totalRequests() < failureConfig.failurePercentageConfig.requestVolume.intValue()) {
                                        continue;
                                    }
                                    // The threshold is a whole percent, and the rate is counter
                                    // c_3 over total requests. With threshold 85, an endpoint with
                                    // 90 of 100 counted is an outlier (0.9 > 0.85), while one with
                                    // exactly 85 is not.
                                    double threshold =
                                        failureConfig.failurePercentageConfig.threshold.intValue() / 100.0;
                                    double failureRate =
                                        (double) ((AtomicLong) stats.activeCounters.c_3).get() / stats.totalRequests();
                                    if (failureRate > threshold) {
                                        task.logger.log(
                                            1,
                                            "FailurePercentage algorithm detected outlier: {0},"
                                                + " failureRate={1}",
                                            new Object[] {
                                                stats,
                                                (double) ((AtomicLong) stats.activeCounters.c_3).get()
                                                    / stats.totalRequests()
                                            });
                                        // Uses the same 0 to 99 draw against enforcementPercentage
                                        // as the success-rate branch.
                                        if (new Random().nextInt(100)
                                            < failureConfig.failurePercentageConfig.enforcementPercentage.intValue()) {
                                            stats.eject(nowNanos);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // After detection, every endpoint is swept using the same pass timestamp.
                OutlierDetector sweep = (OutlierDetector) this.extra;
                StatsRegistry registry = sweep.registry;
                Long nowNanos = sweep.timestampNanos;
                Iterator sweepIterator = registry.endpoints.values().iterator();
                while (sweepIterator.hasNext()) {
                    EndpointStats stats = (EndpointStats)sweepIterator.next();
                    // An endpoint that is not ejected has its multiplier lowered by one per pass,
                    // never below zero.
                    if (!stats.isEjected()) {
                        int current =
                            stats.ejectionMultiplier == 0 ? 0 : stats.ejectionMultiplier - 1;
                        stats.ejectionMultiplier = current;
                    }
                    if (stats.isEjected()) {
                        long nowValue = nowNanos.longValue();
                        // The ejection lasts base time times the multiplier, capped at the larger
                        // of base and max, so a max below base never shortens the cap under one
                        // base period. For example, base 30 s, multiplier 3 and max 300 s end 90 s
                        // after ejectionTimeNanos; a multiplier of 20 is capped at 300 s.
                        long configuredMax =
                            Math.max(stats.config.baseEjectionTimeNanos.longValue(), stats.config.maxEjectionTimeNanos.longValue());
                        long nextEjectUnixNanos =
                            Math.min(
                                stats.config.baseEjectionTimeNanos.longValue()
                                    * ((long) stats.ejectionMultiplier),
                                configuredMax)
                                + stats.ejectionTimeNanos;
                        // The comparison is strict, so an endpoint is released only on a pass
                        // whose timestamp is past the end of its ejection period.
                        if (nowValue > nextEjectUnixNanos) {
                            stats.uneject();
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Kind 8 describes itself through the payload's own toString plus a suffix; every other
        // kind uses Object's default.
        switch (this.kind) {
            case 8:
                Runnable runnable = (Runnable) this.payload;
                return runnable.toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }

    /**
     * In this general constructor extra comes first, then target and payload, unlike the Bundle
     * constructor.
     */
    public SwitchRunnable(Object extra, Object target, Object payload, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
    }
}
