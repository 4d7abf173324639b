/*
 * pick adds a headless fragment with commitNow, so its onCreate launches the camera or gallery
 * intent straight away. onActivityResult emits the uri only on RESULT_OK with data, then completes
 * the stream and removes the fragment.
 */
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxImagePicker's default picker: opens the system camera or gallery from a headless
 * fragment and emits the picked image's uri once the result comes back (nothing when cancelled).
 */
public class DefaultImagePicker {

    public Observable<Result> openCamera(Context context) {
        return pick(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public Observable<Result> openGallery(Context context) {
        return pick(context, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    private Observable<Result> pick(Context context, Intent intent) {
        PickFragment fragment = new PickFragment();
        fragment.intent = intent;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "rx_image_picker").commitNow();
        return fragment.results;
    }

    public static class PickFragment extends Fragment {
        Intent intent;
        final PublishSubject<Result> results = PublishSubject.create();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                results.onNext(new Result(data.getData()));
            }
            results.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
