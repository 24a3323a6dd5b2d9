/*
 * Static helpers around Glide that show images in ImageViews, fetch a Bitmap synchronously,
 * download an image and save it under the app's external files directory, and measure an image's
 * pixel size. getSaveImagePath runs getFileType and saveBitmap, then records the saved path in
 * SpUtil under the given name. getImageSize wraps the Glide callback in an RxJava Observable and
 * reports the result to an ApiResultListener.
 */
package com.telrelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import com.telrelix.BMApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quanono.base.net.ApiResultListener;
import com.quanono.base.net.Rx.RxSubscriber;
import com.quanono.base.utils.LogUtil;
import com.quanono.base.utils.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ImageLoader {
    public static void load(Context context, String url, ImageView iv) {
        // Caches both the source and the transformed image on disk and fades the image in.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(iv);
    }
    public static void loadPublic(Context context, String url, ImageView iv) {
        // Skips only the memory cache; disk caching stays at Glide's default.
        Glide.with(context).load(url).skipMemoryCache(true).into(iv);
    }
    public static void load(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).crossFade().into(iv);
    }

    public static Bitmap load(Context context, String url) {
        Bitmap bitmap=null;
        try {
              // get() blocks the calling thread until the full-size bitmap is decoded; any failure
              // is printed and null is returned.
              bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap() //必须
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     *
     * @param context
     * @param imgUrl imgView路径
     * @param imgName 直接用 图片ID 这样好判断。
     *  直接获取路径的
     */
    public static void getSaveImagePath(final Context context, final String imgUrl, final  String imgName){
        // For imgUrl ending in "photo.jpg" and imgName "42" this gives "42.jpg".
        final  String  finalImgName=imgName+"."+getFileType(imgUrl);
        Glide.with(context)
                .load(imgUrl) .asBitmap().toBytes()
                .into(  new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        try {
                            String savePath = saveBitmap(context,finalImgName,resource);
                            // The key is imgName without the extension, so later lookups use the
                            // same id passed in here.
                            SpUtil.setString(imgName,savePath);
                            LogUtil.e("保存图片成功---路径--"+savePath);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static  String getFileType(String imgUrl){
        String pathName[] = imgUrl.split("\\.");
        if(pathName.length > 1){
            return pathName[pathName.length-1];
        }
        return null;
    }


    public static String saveBitmap( Context context, String imageName, byte[] res) {
        String path=null;
        // Writes only when external storage is mounted; otherwise shows a toast with the passed
        // context and returns null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream outStream = null;
            try {

                // The directory comes from the application context, not the context argument;
                // File.separator joins it to imageName.
                String filesDirPath = BMApplication.getContext().getExternalFilesDir(null) + File.separator;//SD卡路径
                path=    filesDirPath +  imageName ;
                File file = new File(path);
                // 如果目标文件所在的目录不存在，则创建父目录
                if (!file.exists()) {
                    // Creates the parent directories when the file does not exist yet; an existing
                    // file is overwritten by the stream.
                    file.getParentFile().mkdirs();
                }
                outStream = new FileOutputStream(file);
                outStream.write(res);//调用bytes

            } catch (IOException e) {
                e.printStackTrace();
                // An IOException makes the method return null instead of a partial path; finally
                // still closes the stream.
                path = null;
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            Toast.makeText(context, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
        }
        return  path;
    }

    public static Subscription getImageSize(final Context context, String imageUrl,final ApiResultListener<ImageUtil> apiResultListener){
        // Observable.create defers the Glide load until subscribe, which the subscription below
        // triggers at once.
        Observable<ImageUtil> observable= Observable.create(subscriber -> Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Width and height are the decoded bitmap's pixel size as Glide delivered
                        // it.
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        LogUtil.e("计算后的图片大小---w-"+w+"--h-"+h);
                        ImageUtil   model=new ImageUtil ();
                        model   .setHeight(h);  model   .setWidth(w);
                        // Only onNext or onError is emitted here; the stream never completes on its own.
                        subscriber.onNext(model);
                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Glide passes no exception when the image fails to decode.
                        subscriber.onError(e != null ? e : new Exception("图片加载失败"));
                    }
                }));
        Subscription subscription = observable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ImageUtil>() {
                    @Override
                    public void _onNext(ImageUtil data) {
                        apiResultListener.success(data);
                    }
                    @Override
                    public void _onError(Throwable ex) {
                        apiResultListener.error(ex);
                    }
                });
        // The caller owns the returned Subscription and can unsubscribe to stop listening; success
        // and error go only to apiResultListener.
        return subscription;
    }
}
