/*
 * Instagram's download screen. A checked link goes to CommonAPI's Instagram call, and the one
 * observer here gets the parsed post on the main thread. It hides the progress dialog, then saves
 * the video as .mp4, or else the image as .jpg, through SiteActivity.save.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.api.CommonAPI;
import com.sellerix.bestdownloader.allvideodownloader.api.data.ResponseModel;
import com.sellerix.bestdownloader.allvideodownloader.api.data.ShortMedia;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import io.reactivex.observers.DisposableObserver;

/**
 * Reads the post through CommonAPI and saves its video, or else its image.
 */
public class InstagramActivity extends SiteActivity {

    public InstagramActivity() {
        super(R.string.instagram, Constants.INSTAGRAM_PACKAGE, "instagram", Constants.INSTAGRAM_SITE);
    }

    /**
     * Kept as one field and reused for every fetch. Every event hides the dialog, and hiding twice
     * does no harm because hideProgressDialog checks isShowing.
     */
    private final DisposableObserver<ResponseModel> observer = new DisposableObserver<ResponseModel>() {
        @Override
        public void onNext(ResponseModel responseModel) {
            Utils.hideProgressDialog(InstagramActivity.this);
            // A reply without graphql or shortcode_media gives null, and then nothing is saved.
            ShortMedia media = responseModel.getGraphql() == null ? null : responseModel.getGraphql().getShortcode_media();
            if (media != null && media.isIs_video()) {
                save(media.getVideo_url(), ".mp4");
            } else if (media != null) {
                save(media.getDisplay_url(), ".jpg");
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failure only closes the dialog and logs the error; the user sees no toast.
            Utils.hideProgressDialog(InstagramActivity.this);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(InstagramActivity.this);
        }
    };

    @Override
    void fetch(String url) {
        CommonAPI.getInstance(this).InstagramApi(observer, url);
    }
}
