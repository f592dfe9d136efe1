package unnamed;

/** Contains the resource IDs used by badge. */
public final class BadgeResources {
  // content description
  public static final int mtrl_badge_content_description = 2131689472;
}
