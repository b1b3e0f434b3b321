package app.base;

/**
 * Base of the screen presenters (BaseActivity.presenter).
 */
public class BasePresenter {
}
