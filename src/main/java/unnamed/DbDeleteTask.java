package unnamed;

import android.os.AsyncTask;

/** Drops a group's stored ads after a failed reload (AppLoader). */
public class DbDeleteTask extends AsyncTask<String, Void, Integer> {
    public final AppLoader loader;
    public final String group;

    public DbDeleteTask(AppLoader loader, String group) {
        this.loader = loader;
        this.group = group;
    }

    @Override
    public Integer doInBackground(String... params) {
        return AdDatabase.instance.delete(group, null);
    }
}
