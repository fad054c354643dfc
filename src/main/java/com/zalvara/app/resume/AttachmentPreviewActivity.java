/*
 * Shows an attached resume as a PDF, with one button that either retries loading or deletes the
 * attachment. getData reads the attachment id from the intent and loads a cached file named after
 * it if there is one. Otherwise it asks the API for a preview URL, downloads that file into the
 * app's files dir and passes it to loadPDF. The button's tag holds the state: "refresh" until the
 * PDF view reports the load complete, then "delete", and deleteOrReload branches on it. The
 * download subscription is kept so that onDestroy can cancel it before the views are unbound.
 */
package com.zalvara.app.resume;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.nashangban.main.R;
import com.zalvara.app.event.BusProvider;
import com.zalvara.app.event.RefreshAttachEvent;
import com.zalvara.app.net.NetService2;
import com.zalvara.app.rest.model.Result;
import com.zalvara.app.ui.activity.BaseActivity;
import com.zalvara.app.ui.view.AttachView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.DialogUtils;
import unnamed.ConfirmListener;
import unnamed.ToastUtils;

/**
 * 简历预览
 */
public class AttachmentPreviewActivity extends BaseActivity {
    /**
     * Set from the intent in getData. When it is null the file name becomes resume.pdf, and
     * deleteAttach sends nothing.
     */
    private String attachId;

    @Bind(R.id.webView)        WebView  webView;
    @Bind(R.id.ib_delete)      ImageButton ib_delete;
    @Bind(R.id.view_attach)    AttachView  view_attach;
    @Bind(R.id.pdfview)        PDFView     pdfview;
    /**
     * Set in the download step from the preview response, just before the file is fetched.
     */
    String preview_url;
    /** The preview download in flight, cancelled when the screen is destroyed. */
    Subscription download;

    /**
     * Only runs with a non-empty id. On failure it shows the server message as a toast and stays
     * on this screen.
     */
    final void deleteAttach(){
        if (!TextUtils.isEmpty(attachId)) {
            NetService2 newApi = NetService2.getInstance();
            // Given the same method and path as the API call made on the next line.
            newApi.prepareRequest("DELETE", "/me/resumes/"+attachId);
            newApi.client.api.deleteAttachResume(attachId, new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    ToastUtils.show(message);
                }

                @Override
                public void onSuccess(JsonElement jsonElement) {
                    // The refresh event is posted before the screen closes, so listeners update
                    // their attachment list.
                    BusProvider.getInstance().post(new RefreshAttachEvent());
                    onBackPressed();
                }
            });
        }
    }

    private void getData(){
        // A tap during loading or after an error reloads instead of deleting, until loadComplete
        // sets the tag to "delete".
        ib_delete.setTag("refresh");
        ib_delete.setImageResource(R.drawable.ic_refresh);
        view_attach.showLoadingView();
        // Must come before getResumeFileName on the next line, which builds the name from
        // attachId.
        attachId = getIntent().getStringExtra("attatchId");
        File pdfFile = new File(context.getFilesDir(), getResumeFileName());
        // Example: id "42" with 42.pdf already in the files dir loads with no network call. With a
        // null id the name is resume.pdf, which is always downloaded again.
        if(pdfFile.exists() && !"resume.pdf".equals(getResumeFileName())){
            view_attach.hideAllView();
            loadPDF(pdfFile);
        }else{
            NetService2 newApi = NetService2.getInstance();

            // Get preview URL
            newApi.prepareRequest("GET", "/me/resume/" + attachId + "/preview");
            Observable<Result> previewObservable = newApi.client.api.getPreviewUrl(attachId)
                    .filter(new Func1<Result, Boolean>() {
                        @Override
                        public Boolean call(Result result) {
                            // A 404 meta code drops the result, so the stream ends empty and
                            // switchIfEmpty below turns it into an error.
                            return result != null && result.meta.code == 200;
                        }
                    })
                    .subscribeOn(Schedulers.newThread());
            Func1<Result, Observable<File>> downloadFunc = new Func1<Result, Observable<File>>() {
                @Override
                public Observable<File> call(Result result) {
                    // If data is not an object or has no preview_url, the exception thrown here
                    // goes to the error callback.
                    JsonObject po = result.data.getAsJsonObject();
                    preview_url = po.get("preview_url").getAsString();
                    return Observable.just(downloadFile(preview_url));
                }
            };
            Observable<File> urlObservable = previewObservable.flatMap(downloadFunc);

            // Results are delivered on the main thread because they touch views. The subscription
            // is stored so that onDestroy can cancel it.
            download = urlObservable.filter(new Func1<File, Boolean>() {
                        @Override
                        public Boolean call(File file) {
                            // downloadFile can return null or a File that was never written. Only
                            // a file that exists reaches loadPDF.
                            return file != null && file.exists();
                        }
                    })
                    // A refused preview or a missing file is an error too.
                    .switchIfEmpty(Observable.<File>error(new IOException("no preview for " + getResumeFileName())))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            // Clears the loading view before the PDF view starts its own load.
                            view_attach.hideAllView();
                            loadPDF(file);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // The error view stays up, and its reload callback calls
                            // deleteOrReload while the tag is still "refresh", which retries
                            // getData.
                            AppConfig.log("加载失败");
                            view_attach.showErrorView();
                        }
                    });
        }
    }

    @NonNull
    private String getResumeFileName() {
        // Example: attachId "42" gives "42.pdf", and null gives "resume.pdf".
        return (attachId != null ? attachId : "resume")+".pdf";
    }

    @OnClick(R.id.ib_delete)
    public void deleteOrReload(){
        // Any tag other than "refresh", including null, asks for confirmation and then deletes.
        Object action = ib_delete.getTag();
        if("refresh".equals(action)){
            getData();
        }else{
            DialogUtils.showConfirm(context, "删除附件", "确定要删除这个附件简历吗?", new ConfirmListener() {
                @Override
                public void onOkClick() {
                    deleteAttach();
                }
            });
        }

    }

    /**
     * Runs the request with execute(), which blocks, and overwrites any file of the same name in
     * the files dir. On IOException or an error status the trace is printed, no exception is thrown
     * and no file is kept. The result is null if the failure came before the File was created.
     */
    public File downloadFile(String url) {
        // Stays null until the status check passes, so a rejected response returns null.
        File file = null;
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = httpClient.newCall(request).execute();
            // The body is closed before the throw. The catch below then prints the trace and
            // returns null.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("preview download answered " + response.code());
            }
            String fileName = getResumeFileName();
            file = new File(context.getFilesDir(), fileName);
            BufferedSink bs = Okio.buffer(Okio.sink(file));
            // The sink and the body are closed whether or not the write finishes.
            try {
                bs.writeAll(response.body().source());
            } finally {
                bs.close();
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file cut short is not kept, so it is never reused from the cache.
            if (file != null) {
                file.delete();
            }
        }
        return file;
    }

    /**
     * Throws FileNotFoundException when the file is missing, so callers check exists() first.
     */
    public void loadPDF(File pdf){
        // FileNotFoundException here is not declared, so it must be unchecked and would reach the
        // caller uncaught.
        if (!pdf.exists()) {
            throw new FileNotFoundException(pdf.getAbsolutePath() + "does not exist.");
        }
        // configure the PDF view and start loading the file
        PDFView.Configurator configurator = pdfview.fromFile(pdf)
                .defaultPage(1)
                .showMinimap(false)
                .enableSwipe(true)
                .swipeVertical(true);
        // Only after the PDF view finishes loading does the button turn into delete.
        configurator.onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                ib_delete.setImageResource(R.drawable.ic_delete);
                ib_delete.setTag("delete");
                view_attach.hideAllView();
            }
        });
        configurator.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_preview);
        // Binding comes first because the listener and getData below use the bound views.
        ButterKnife.bind(this);
        view_attach.setLisenter(new AttachView.AttchListener() {
            @Override
            public void onReadLoad(View view) {
                deleteOrReload();
            }
        });
        // Loading starts on create, and a retry goes through deleteOrReload.
        getData();
        Analytics.track("get_attachment_resume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before unbind keeps a late result or error from reaching views that unbind is
        // about to null.
        if (download != null) {
            download.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back steps through the web view's history while it has any, and only otherwise goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&  webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

}
