/*
 * Registers objects with the default EventBus only when their class, or a superclass up to the
 * first java or android class, has an entry in the subscriber index; other objects are skipped.
 * configure installs the default bus with that index and must run before anything calls
 * EventBus.getDefault(), because installing a default bus after one exists fails. register and
 * unregister share a static cache that isSubscriber fills.
 */
package com.zenvilia.face.helper;

import android.support.v4.util.ArrayMap;

import com.zenvilia.face.EventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public final class EventBusHelper {

    /**
     * 注册订阅者索引
     */
    private static final SubscriberInfoIndex subscriberIndex;

    /**
     * 订阅者缓存
     */
    private static final ArrayMap<String, Boolean> subscriberCache;

    static {
        subscriberIndex = new EventBusIndex();
        subscriberCache = new ArrayMap<>();
    }

    private EventBusHelper() {
    }

    /**
     * 配置 EventBus
     */
    public static void configure() {
        EventBus.builder()
                .ignoreGeneratedIndex(false)
                .addIndex(subscriberIndex)
                .installDefaultEventBus();
    }

    /**
     * 注册到 EventBus
     */
    public static void register(Object subscriber) {
        // subscriber must not be null, since isSubscriber calls getClass on it.
        if (isSubscriber(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 从 EventBus 反注册
     */
    public static void unregister(Object subscriber) {
        if (isSubscriber(subscriber)) {
            // The isRegistered check skips the unregister call for objects not currently
            // registered.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * 判断当前类对象是否为订阅者
     */
    private static boolean isSubscriber(Object subscriber) {
        Class subscriberClass = subscriber.getClass();
        // Answers are cached by class name, so each class is walked once; a cached true or false
        // returns at once.
        Boolean isSubscriber = subscriberCache.get(subscriberClass.getName());
        if (isSubscriber != null) {
            return isSubscriber;
        }
        // For B extends A extends an android class, the index is asked for B, then A, then the
        // android class, and the loop stops after that name check; Object also starts with java,
        // so the walk stops before reaching null.
        while (subscriberClass != null) {
            if (subscriberIndex.getSubscriberInfo(subscriberClass) != null) {
                isSubscriber = true;
                break;
            }
            //查找到系统类时不再继续向上查找父类
            String name = subscriberClass.getName();
            if (name.startsWith("java") || name.startsWith("android")) {
                break;
            }
            subscriberClass = subscriberClass.getSuperclass();
        }
        if (isSubscriber == null) {
            isSubscriber = false;
        }
        // The key is the subscriber's own class name, not the class where the walk stopped.
        subscriberCache.put(subscriber.getClass().getName(), isSubscriber);
        return isSubscriber;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusHelper event) {

    }

}
