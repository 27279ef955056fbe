/*
 * Shows the about screen. It binds the toolbar, two logo images, the version text and the privacy
 * policy text, loads both logos with Glide, fills in the app's version name, and gives each view a
 * click listener with its own index. Each field is checked in a nested chain, and a null field
 * throws UninitializedPropertyAccessException, which the inner catch logs, ending the setup at
 * that point. Any other exception, including the checked one from reading package info, is
 * rethrown unchanged through sneakyThrow.
 */
package com.beltario.funapp.views.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.beltario.funapp.R;

import kotlin.UninitializedPropertyAccessException;

import app.listeners.AboutClickListener;

import app.dialog.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity {

    public ImageView beltarioImage, innervycsImage;
    public TextView versionText,privacyPolicyText;
    public int counter = 9;
    public Toast toast;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate sits inside the outer try, so an exception it throws is also rethrown
            // through sneakyThrow.
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_about);
            try {
                View toolbarView = this.findViewById(R.id.toolbarAbout);
                // A missing view id makes this throw a NullPointerException. That is not an
                // UninitializedPropertyAccessException, so it passes the inner catch and is
                // rethrown by the outer one.
                Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbarAbout)");
                this.toolbar = (Toolbar) toolbarView;
                View beltarioView = this.findViewById(R.id.mAboutBeltarioImage);
                Intrinsics.checkNotNullExpressionValue(beltarioView, "findViewById(R.id.mAboutBeltarioImage)");
                this.beltarioImage = (ImageView) beltarioView;
                View innervycsView = findViewById(R.id.mAboutInnervycsImage);
                Intrinsics.checkNotNullExpressionValue(innervycsView, "findViewById(R.id.mAboutInnervycsImage)");
                this.innervycsImage = (ImageView) innervycsView;
                View versionView = findViewById(R.id.mTextViewVersion);
                Intrinsics.checkNotNullExpressionValue(versionView, "findViewById(R.id.mTextViewVersion)");
                this.versionText = (TextView) versionView;
                View privacyPolicyView = this.findViewById(R.id.mPrivacyPolicy);
                Intrinsics.checkNotNullExpressionValue(privacyPolicyView, "findViewById(R.id.mPrivacyPolicy)");
                this.privacyPolicyText = (TextView) privacyPolicyView;

                // Each field is copied into a local and checked before use, and each else branch
                // names the property it found missing.
                Toolbar toolbar = this.toolbar;
                if (toolbar != null) {
                    // The second argument selects the action inside AboutClickListener: 0 for
                    // toolbar navigation, 1 and 2 for the two logos, 3 for the privacy policy text
                    // and 4 for the version text.
                    toolbar.setNavigationOnClickListener(new AboutClickListener(this, 0));
                    this.toast = new Toast(this);
                    // fitCenter scales the raw resource to fit inside the view, and into starts
                    // the load.
                    RequestBuilder<Drawable> beltarioLogoRequest = Glide.with(this).load(R.raw.beltario_logo).fitCenter();
                    ImageView imageView = this.beltarioImage;
                    if (imageView != null) {
                        beltarioLogoRequest.into(imageView);
                        RequestBuilder<Drawable> innervycsLogoRequest = Glide.with(this).load(R.raw.logo_innervycs_color).fitCenter();
                        ImageView imageView2 = this.innervycsImage;
                        if (imageView2 != null) {
                            innervycsLogoRequest.into(imageView2);
                            ImageView imageView3 = this.innervycsImage;
                            if (imageView3 != null) {
                                imageView3.setOnClickListener(new AboutClickListener(this, 1));
                                ImageView imageView4 = this.beltarioImage;
                                if (imageView4 != null) {
                                    imageView4.setOnClickListener(new AboutClickListener(this, 2));
                                    TextView textView = this.privacyPolicyText;
                                    if (textView != null) {
                                        textView.setOnClickListener(new AboutClickListener(this, 3));
                                        TextView textView2 = this.versionText;
                                        if (textView2 != null) {
                                            // getPackageInfo can throw the checked
                                            // PackageManager.NameNotFoundException, which the
                                            // outer catch rethrows through sneakyThrow.
                                            textView2.setText("Versión " + getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                                            TextView textView3 = this.versionText;
                                            if (textView3 != null) {
                                                textView3.setOnClickListener(new AboutClickListener(this, 4));
                                                // Returns once the last listener is set, so the else
                                                // branches run only when a field is null.
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mTextViewVersion");
                                                // Never reached, because the call above always
                                                // throws; the throw ends the branch for the
                                                // compiler.
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("mTextViewVersion");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mPrivacyPolicy");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mImageBeltarioLogo");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mImageInnervycsLogo");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mImageInnervycsLogo");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageBeltarioLogo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mToolbar");
                    throw null;
                }
            } catch (UninitializedPropertyAccessException e) {
                // Only UninitializedPropertyAccessException is logged here. Every other exception
                // reaches the outer catch.
                ErrorLogger.log("We catch a error on About View: ", e, "Err");
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as a missing package are passed on unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the type parameter is unchecked, so any Throwable, checked or not, is thrown
     * without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
