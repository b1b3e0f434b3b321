/*
 * Holds a ControlActivity for joystick events, but the class body declares no event methods of its
 * own.
 */
package app.callbacks;

import design.toall.ataseye.ControlActivity;
import design.toall.ataseye.view.JoystickView;

public final class JoystickListener implements JoystickView.JoystickEventListener {
    public final ControlActivity _context;

    public JoystickListener(final ControlActivity context) {
        _context = context;
    }
}
