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

import c40000.p2000;

import androidx.appcompat.app.AppCompatActivity;

import ia.a_2;
import ia.c_2;
import ia.p6000;
import ia.p7000;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qb.p10000;

import support.BugReportResponseHandler;

import va.m_2;

import xb.b_2;

import zb.p5000;

/**
 * Shows the bug text passed as "bug_detail" and sends it to the report server as the "message"
 * query parameter of a GET request.
 */
public class ReportBugActivity extends AppCompatActivity implements View.OnClickListener {
    public String detail;
    public ia.p4000 httpClient;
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

        // May be null. Send then does nothing but the network check.
        detail = getIntent().getStringExtra("bug_detail");

        detailView.setText(detail);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Walks every request list held by the client and handles each request still reachable. On the
     * main looper, that work runs on a new thread. The map is cleared afterwards.
     */
    @Override
    public void onDestroy() {
        ia.p4000 httpClient = this.httpClient;
        if (httpClient != null) {
            for (List<ia.b_2> reqList : httpClient.c.values()) {
                if (reqList != null) {
                    for (ia.b_2 requestMeta : reqList) {
                        ia.p5000 request = requestMeta.a.get();
                        if (request != null) {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                new Thread(new a_2(requestMeta, request, true)).start();
                                continue;
                            }
                            request.e.set(true);
                            request.c.j();
                            request.a();
                        }
                    }
                }
            }

            httpClient.c.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // With no connected network, only a toast is shown and nothing is sent.
                if (!isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.net_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(detail)) {
                    ViewStub stub = (ViewStub) findViewById(R.id.viewstub_progress);
                    if (stub != null) {
                        // A ViewStub inflates once and then leaves the hierarchy. A later send
                        // finds no stub and reuses loadingView.
                        stub.inflate();
                        loadingView = findViewById(R.id.loading);
                    }

                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    if (httpClient == null) {
                        // The client is created on the first send and reused for later sends.
                        httpClient = new ia.p4000();
                    }

                    // Apply a 15 second connect timeout.
                    ia.p4000 client = httpClient;
                    // The same 15000 ms value is applied to both the connection-manager timeout
                    // and the connection timeout.
                    client.f = 15000;
                    yb.p4000 httpParams = client.a.H();
                    long managerTimeout = client.f;
                    p2000.l(httpParams, "HTTP parameters");
                    httpParams.d("http.conn-manager.timeout", managerTimeout);
                    int connectionTimeout = client.f;
                    p2000.l(httpParams, "HTTP parameters");
                    httpParams.a("http.connection.timeout", connectionTimeout);

                    c_2 params = new c_2();
                    // Values for "message" go into a HashSet, so the same text is sent only once.
                    if (detail != null) {
                        Object values = params.e.get("message");
                        if (values == null) {
                            values = new HashSet<>();
                            params.e.put("message", values);
                        }
                        if (values instanceof List) {
                            ((List) values).add(detail);
                        } else if (values instanceof Set) {
                            ((Set) values).add(detail);
                        }
                    }

                    String url = "http://www.bugreport.example:7080/android_qrscanner_bug_report/bug_report.php";
                    p6000 responseHandler = new BugReportResponseHandler(this);
                    p10000 connection = client.a;
                    p5000 context = client.b;
                    // When this flag is set, the URL is decoded and then rebuilt through the
                    // multi-argument URI constructor. This re-escapes illegal characters without
                    // double-escaping existing ones. If that fails, the error is logged and the
                    // original URL is kept.
                    if (client.i) {
                        try {
                            String decoded = URLDecoder.decode(url, "UTF-8");
                            URL parsed = new URL(decoded);
                            url = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(),
                                    parsed.getPath(), parsed.getQuery(), parsed.getRef()).toASCIIString();
                        } catch (Exception e) {
                            Log.e("AsyncHttpClient", "getUrlWithQueryString encoding URL", e);
                        }
                    }

                    // Build the query string from the request parameters.
                    LinkedList pairs = new LinkedList<>();
                    for (Map.Entry<String, String> entry : params.a.entrySet()) {
                        pairs.add(new b_2(entry.getKey(), entry.getValue()));
                    }
                    // Plain string parameters come first, followed by those built from the
                    // multi-value map.
                    pairs.addAll(params.a(null, params.e));
                    String encoding = params.f;
                    StringBuilder builder = new StringBuilder();
                    for (m_2 pair : (LinkedList<m_2>) pairs) {
                        String name = cb.p5000.b(pair.getName(), encoding);
                        String value = cb.p5000.b(pair.getValue(), encoding);
                        // '&' goes only between pairs. A pair whose encoded value is null
                        // contributes its name alone.
                        if (builder.length() > 0) {
                            builder.append('&');
                        }
                        builder.append(name);
                        if (value != null) {
                            builder.append("=");
                            builder.append(value);
                        }
                    }
                    String query = builder.toString().trim();
                    // The query is appended with '?' or, if the URL already has a query, with '&'.
                    // For example, ".../bug_report.php?message=<encoded detail>".
                    if (!query.equals("") && !query.equals("?")) {
                        url = url + (url.contains("?") ? "&" : "?") + query;
                    }

                    // Submit the GET request.
                    p7000 request = new p7000(url);
                    if (responseHandler.k() && !responseHandler.j()) {
                        throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
                    }
                    responseHandler.s(request.x());
                    responseHandler.t(request.t());
                    ia.p5000 asyncRequest = new ia.p5000(connection, context, request, responseHandler);
                    client.h.submit(asyncRequest);
                    new WeakReference<>(asyncRequest);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    /**
     * True as soon as any network reports CONNECTED. False when the service is missing or reports
     * no networks.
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
