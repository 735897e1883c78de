package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a set of one element. Members the copies use only. */
public class SingletonSet<T> extends AbstractSet<T> {
    public final T element;

    public SingletonSet(T element) {
        this.element = element;
    }

    public static <T> SingletonSet<T> of(T element) {
        return new SingletonSet<T>(element);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }
}
