/*
 * Loads an image from a URL into an ImageView with Glide. It shows a transparent placeholder while
 * loading, a resource looked up by name if loading fails, and a cross-fade once the image arrives.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pridevio.sdk.utils.MappingDerUtil;

public class ImageLoader{

    public static void loadImage(Context context, final ImageView imageView, String url){
        // A null target is rejected with IllegalArgumentException before any Glide request is
        // built; context and url are not checked here.
        if(imageView == null){
            throw new IllegalArgumentException("argument error");
        }
        //使用Glide框架加载图片
        Glide.with(context)
                .load(url)
                /**
                 * 在图片加载完成之前显示，可以设置一个占位图，比如一个drawable的图片，当然也可以new ColorDrawable(Color.TRANSPARENT)这样显示一个透明图片或者背景颜色
                 */
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                /**
                 * 加载图片出现异常时，比如加载出现异常，或者url为null时加载异常图片，这时用errorId来设置一个异常图片
                 */
                .error(MappingDerUtil.getResource(context, "mipmap", "xj_login_logo"))
                /**
                 * 动画，用来显示加载图片时的动画效果
                 */
                .transition(DrawableTransitionOptions.withCrossFade())
                /**
                 * 最后一步，将处理了的图片显示到显示图片控件上
                 */
                .into(imageView);
    }
}
