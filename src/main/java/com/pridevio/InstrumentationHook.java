/*
 * Uses reflection on the hidden ActivityThread class to replace the process-wide Instrumentation
 * with a SplashInstrumentation built from the current one. Activity creation then passes through
 * SplashInstrumentation.newActivity. Only activities created after this call are affected.
 */
package com.pridevio;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * Instrumentation：android拦截Activity的⽣命周期
 * 找到ActivityThread类
 * 获取ActivityThread类的静态方法currentActivityThread，这样就得到了ActivityThread的实例对象
 * 获取ActivityThread的成员变量mInstrumentation，从ActivityThread的实例对象中拿到mInstrumentation
 * 重新赋值，将我们Hook的Instrumentation设置给ActivityThread
 */
public class InstrumentationHook {
    //Hook之后替换类
    public static void hookInstrumentation(){
        try{
            //1、获取ActivityThread
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            //2、获取ActivityThread的静态方法 currentActivityThread
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // 设个开关
            currentActivityThreadMethod.setAccessible(true);

            // 3、获取ActivityThread的对象
            Object  currentActivityThread = currentActivityThreadMethod.invoke(activityThreadClass);

            // 4、获取ActivityThread类里面的成员变量 mInstrumentation
            Field  mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");

            //添加设置对象访问私有变量的权限
            mInstrumentationField.setAccessible(true);

            //通过  currentActivityThread 对象获取到它的  mInstrumentation
            Instrumentation mInstrumentation =  (Instrumentation) mInstrumentationField.get(currentActivityThread);

            // 5、重新赋值，将我们Hook的Instrumentation设置给ActivityThread

            //  SplashInstrumentation 是我们自定义的Instrumentation
            mInstrumentationField.set(currentActivityThread, new SplashInstrumentation(mInstrumentation));
        }catch (Exception  e){
            // Any failure, such as a class, method or field missing on a given Android version, is
            // printed and leaves the original Instrumentation in place, because the set call is
            // the last step.
            e.printStackTrace();
        }
    }
}
