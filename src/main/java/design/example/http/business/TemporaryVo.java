package design.example.http.business;

import java.io.Serializable;

/**
 * Payload of IMService.getTemporaryCode; no field of it is read.
 */
public class TemporaryVo implements Serializable {
}
