/*
 * Wraps a list of BeaconRequest entries as beaconTrack. The constructor and the setter keep the
 * caller's list itself, so later edits to that list show here.
 */
package digital.iph.colmena.service.request;

import java.util.List;

public class BeaconListRequest {
    private List<BeaconRequest> beaconTrack;

    public BeaconListRequest(List<BeaconRequest> beaconTrack) {
        this.beaconTrack = beaconTrack;
    }

    public List<BeaconRequest> getBeaconTrack() {
        return beaconTrack;
    }

    public void setBeaconTrack(List<BeaconRequest> beaconTrack) {
        this.beaconTrack = beaconTrack;
    }
}
