package design.example.http.business;

import java.io.Serializable;

/**
 * Payload of IMService.switchState; no field of it is read.
 */
public class SwitchStateBean implements Serializable {
}
