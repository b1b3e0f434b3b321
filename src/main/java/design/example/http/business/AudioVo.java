/*
 * Describes one audio entry by id, name, address, icon, an int value and a check flag, and its
 * identity follows the address.
 */
package design.example.http.business;

import java.io.Serializable;
import java.util.Objects;

public class AudioVo implements Serializable {
    private String id;
    private String audioName;
    private String audioAddress;
    private String audioIcon;
    private int audioValue;
    private boolean isCheck;

    /**
     * Leaves every field null, 0 or false until the setters run.
     */
    public AudioVo() {
    }

    /**
     * Equality uses audioAddress alone; name, icon, value and the check flag are ignored, and
     * anything but an AudioVo is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioVo)) {
            return false;
        }
        AudioVo model = (AudioVo) o;
        return Objects.equals(this.audioAddress, model.getAudioAddress());

    }

    /**
     * Hashes the same single field that equals uses, which keeps the two consistent. A null
     * address hashes to 0, and two entries with null addresses are equal.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(audioAddress);
    }

    public String getAudioAddress() {
        return audioAddress;
    }

    public String getAudioIcon() {
        return audioIcon;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getAudioValue() {
        return audioValue;
    }

    public String getId() {
        return id;
    }

    /**
     * The flag field is named isCheck, so its accessor pair is isCheck and setCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public void setAudioIcon(String audioIcon) {
        this.audioIcon = audioIcon;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioValue(int audioValue) {
        this.audioValue = audioValue;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Takes the address first and the name second. Both are String, so swapped arguments still
     * compile and change which value drives equality.
     */
    public AudioVo(String audioAddress, String audioName) {
        this.audioName = audioName;
        this.audioAddress = audioAddress;
    }
}
