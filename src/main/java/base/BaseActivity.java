package base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the auto changer and subscription screens.
 */
public class BaseActivity extends AppCompatActivity
{
}
