/*
 * Holds four int device states, soundsOpen, lampOpen, maiSounds and laSounds. The constructor sets
 * them together and each setter changes one alone.
 */
package design.toall.ataseye.bean;

public class RDTDeviceStatesBean {
    private int soundsOpen;
    private int lampOpen;
    private int maiSounds;
    private int laSounds;


    /**
     * Arguments follow field order; all four are int, so a swapped pair still compiles and
     * silently stores the wrong state.
     */
    public RDTDeviceStatesBean(int soundsOpen,int lampOpen,int maiSounds,int laSounds){
        this.soundsOpen=soundsOpen;
        this.lampOpen=lampOpen;
        this.maiSounds=maiSounds;
        this.laSounds=laSounds;
    }


    public int getLaSounds() {
        return laSounds;
    }

    public int getLampOpen() {
        return lampOpen;
    }

    public int getMaiSounds() {
        return maiSounds;
    }

    public int getSoundsOpen() {
        return soundsOpen;
    }

    public void setLaSounds(int laSounds) {
        this.laSounds = laSounds;
    }

    public void setLampOpen(int lampOpen) {
        this.lampOpen = lampOpen;
    }

    public void setMaiSounds(int maiSounds) {
        this.maiSounds = maiSounds;
    }

    public void setSoundsOpen(int soundsOpen) {
        this.soundsOpen = soundsOpen;
    }
}
