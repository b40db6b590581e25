/*
 * Shows a bug description passed in the "bug_detail" intent extra and, on send, submits it to a
 * report server as the "message" query parameter of an HTTP GET. The request is assembled step by
 * step on a loopj AsyncHttpClient. Timeouts are set, the URL read from preferences is normalized,
 * the query string is appended, and the request runs on the client's thread pool.
 * BugReportResponseHandler receives the result. The client is created lazily and kept in a field
 * so onDestroy can cancel whatever is still running.
 */
package barcode.scanner.qrcode.reader.flashlight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;

import prefs.PreferenceUtil;

import support.BugReportResponseHandler;

public class ReportBugActivity extends AppCompatActivity implements View.OnClickListener {
    public String detail;
    public AsyncHttpClient httpClient;
    public TextView detailView;
    public View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_bug);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_report_bug);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_return));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_primary_yellow));
        detailView = (TextView) findViewById(R.id.tv_detail);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(this);
        Button send = (Button) findViewById(R.id.btn_send);
        send.setOnClickListener(this);

        // Null when the extra is absent; the send button then does nothing beyond the network
        // check.
        detail = getIntent().getStringExtra("bug_detail");

        detailView.setText(detail);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight report requests, with interruption allowed, so none outlive the
        // activity.
        AsyncHttpClient httpClient = this.httpClient;
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Refuses to send while no network reports itself connected.
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.net_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(detail)) {
                    ViewStub stub = (ViewStub) findViewById(R.id.viewstub_progress);
                    // The stub exists only until its first inflate replaces it, so later sends
                    // reuse the loadingView found the first time.
                    if (stub != null) {
                        stub.inflate();
                        loadingView = findViewById(R.id.loading);
                    }

                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    // Reusing one client lets onDestroy cancel every request sent from this
                    // screen.
                    if (httpClient == null) {
                        httpClient = new AsyncHttpClient();
                    }

                    // Apply a 15 second connect timeout.
                    AsyncHttpClient client = httpClient;
                    client.setConnectTimeout(15000);
                    // Copies the connect timeout onto the underlying HttpClient parameters, both
                    // as the long connection-manager timeout and as the int connection timeout.
                    HttpParams httpParams = client.getHttpClient().getParams();
                    long managerTimeout = client.getConnectTimeout();
                    Args.notNull(httpParams, "HTTP parameters");
                    httpParams.setLongParameter("http.conn-manager.timeout", managerTimeout);
                    int connectionTimeout = client.getConnectTimeout();
                    Args.notNull(httpParams, "HTTP parameters");
                    httpParams.setIntParameter("http.connection.timeout", connectionTimeout);

                    RequestParams params = new RequestParams();
                    if (detail != null) {
                        params.add("message", detail);
                    }

                    // Uses the server address stored under "bug_report_url" if present, otherwise
                    // a built-in default.
                    String url = PreferenceUtil.getString(this, "bug_report_url", "http://www.bugreport.example:7080/android_qrscanner_bug_report/bug_report.php");
                    ResponseHandlerInterface responseHandler = new BugReportResponseHandler(this);
                    AbstractHttpClient connection = (AbstractHttpClient) client.getHttpClient();
                    HttpContext context = client.getHttpContext();
                    // Decodes the URL, then rebuilds it through the multi-argument URI
                    // constructor, which quotes illegal characters, as ASCII; if parsing fails the
                    // error is logged and the URL is used as it was.
                    if (client.isUrlEncodingEnabled()) {
                        try {
                            String decoded = URLDecoder.decode(url, "UTF-8");
                            URL parsed = new URL(decoded);
                            url = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(),
                                    parsed.getPath(), parsed.getQuery(), parsed.getRef()).toASCIIString();
                        } catch (Exception e) {
                            Log.e("AsyncHttpClient", "getUrlWithQueryString encoding URL", e);
                        }
                    }

                    // Append the request parameters as the query string.
                    url = AsyncHttpClient.getUrlWithQueryString(false, url, params);

                    // Submit the GET request.
                    HttpGet request = new HttpGet(url);
                    // A handler in synchronous mode that does not use the pool thread cannot
                    // receive callbacks here, so it is rejected.
                    if (responseHandler.getUseSynchronousMode() && !responseHandler.getUsePoolThread()) {
                        throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
                    }
                    // The handler is given the request's headers and URI so it can refer to them
                    // when reporting the outcome.
                    responseHandler.setRequestHeaders(request.getAllHeaders());
                    responseHandler.setRequestURI(request.getURI());
                    AsyncHttpRequest asyncRequest = new AsyncHttpRequest(connection, context, request, responseHandler);
                    // Runs the GET on the client's pool; the response reaches
                    // BugReportResponseHandler asynchronously.
                    client.getThreadPool().submit(asyncRequest);
                    new WeakReference<>(asyncRequest);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    /**
     * True as soon as any network returned by getAllNetworkInfo is CONNECTED; false when the
     * service is missing or no network is connected.
     */
    private boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info.length > 0) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }

                }
            }
        }
        return connected;
    }
}
