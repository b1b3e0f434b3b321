package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of all screens (through BaseActivity): an AppCompatActivity.
 */
public class CompatActivity extends AppCompatActivity {
}
