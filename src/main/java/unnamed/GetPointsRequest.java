/*
 * Reports a points request: the constructor sets the action and interface bytes, and toBundle
 * writes those with the defaulted fields under fixed keys. sendRequest passes 1 to the base
 * report.
 */
package unnamed;

import android.os.Bundle;

public class GetPointsRequest extends BaseReport {
    public byte action;
    /**
     * The -1 defaults stay in the bundle unless a caller sets these public fields before sending.
     */
    public int points = -1;
    public byte interfaceId;
    public byte checkFail = -1;
    public int checkSuccess = -1;
    public String appName = "";
    public short version = 3;

    public GetPointsRequest(byte action, byte interfaceId){
        this.action = action;
        this.interfaceId = interfaceId;
    }

    @Override
    public String getActionName() {
        return "cmvpn_get_points";
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putByte("action", action);
        bundle.putByte("interface", interfaceId);
        bundle.putInt("points", points);
        bundle.putByte("check_fail", checkFail);
        bundle.putInt("check_success", checkSuccess);
        bundle.putString("appname", appName);
        // The short version is widened, so "ver" is stored as an int, not a short.
        bundle.putInt("ver", version);
        return bundle;
    }

    public void sendRequest(){
        super.report((int)1);
    }
}
