/*
 * Holds integer constants that identify drawable resources; every field is a static final int that
 * callers read directly, and the class itself is never instantiated.
 */
package androidx.fragment;

public final class R$drawable {
  /**
   * The private constructor blocks instantiation, since the class only groups these static values.
   */
  private R$drawable() {}
  
  /**
   * The values rise by one from this field down to the last, so no two fields share a value.
   */
  public static final int notification_action_background = 2131231056;
  
  public static final int notification_bg = 2131231057;
  
  public static final int notification_bg_low = 2131231058;
  
  public static final int notification_bg_low_normal = 2131231059;
  
  public static final int notification_bg_low_pressed = 2131231060;
  
  public static final int notification_bg_normal = 2131231061;
  
  public static final int notification_bg_normal_pressed = 2131231062;
  
  public static final int notification_icon_background = 2131231063;
  
  public static final int notification_template_icon_bg = 2131231064;
  
  public static final int notification_template_icon_low_bg = 2131231065;
  
  public static final int notification_tile_bg = 2131231066;
  
  public static final int notify_panel_notification_icon_bg = 2131231067;
}
