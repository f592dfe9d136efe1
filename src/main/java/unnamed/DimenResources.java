package unnamed;

/**
 * Dimension resource IDs.
 */
public final class DimenResources {

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_content_inset_material = 2131165845;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_content_inset_with_nav = 2131165846;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_default_height_material = 2131165847;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_default_padding_end_material = 2131165848;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_default_padding_start_material = 2131165849;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_elevation_material = 2131165850;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165851;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_overflow_padding_end_material = 2131165852;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_overflow_padding_start_material = 2131165853;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_stacked_max_height = 2131165854;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_stacked_tab_max_width = 2131165855;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165856;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165857;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_button_min_height_material = 2131165858;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_button_min_width_material = 2131165859;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_action_button_min_width_overflow_material = 2131165860;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131165861;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_alert_dialog_button_dimen = 2131165862;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_button_inset_horizontal_material = 2131165863;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_button_inset_vertical_material = 2131165864;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_button_padding_horizontal_material = 2131165865;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_button_padding_vertical_material = 2131165866;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_cascading_menus_min_smallest_width = 2131165867;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_config_prefDialogWidth = 2131165868;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_control_corner_material = 2131165869;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_control_inset_material = 2131165870;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_control_padding_material = 2131165871;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_corner_radius_material = 2131165872;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_fixed_height_major = 2131165873;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_fixed_height_minor = 2131165874;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_fixed_width_major = 2131165875;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_fixed_width_minor = 2131165876;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165877;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_list_padding_top_no_title = 2131165878;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_min_width_major = 2131165879;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_min_width_minor = 2131165880;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_padding_material = 2131165881;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_padding_top_material = 2131165882;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dialog_title_divider_material = 2131165883;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165884;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_disabled_alpha_material_light = 2131165885;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dropdownitem_icon_width = 2131165886;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dropdownitem_text_padding_left = 2131165887;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_dropdownitem_text_padding_right = 2131165888;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_edit_text_inset_bottom_material = 2131165889;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_edit_text_inset_horizontal_material = 2131165890;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_edit_text_inset_top_material = 2131165891;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_floating_window_z = 2131165892;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_list_item_height_large_material = 2131165893;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_list_item_height_material = 2131165894;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_list_item_height_small_material = 2131165895;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_list_item_padding_horizontal_material = 2131165896;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_panel_menu_list_width = 2131165897;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_progress_bar_height_material = 2131165898;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_search_view_preferred_height = 2131165899;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_search_view_preferred_width = 2131165900;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_seekbar_track_background_height_material = 2131165901;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_seekbar_track_progress_height_material = 2131165902;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_select_dialog_padding_start_material = 2131165903;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_switch_padding = 2131165904;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_body_1_material = 2131165905;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_body_2_material = 2131165906;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_button_material = 2131165907;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_caption_material = 2131165908;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_display_1_material = 2131165909;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_display_2_material = 2131165910;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_display_3_material = 2131165911;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_display_4_material = 2131165912;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_headline_material = 2131165913;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_large_material = 2131165914;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_medium_material = 2131165915;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_menu_header_material = 2131165916;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_menu_material = 2131165917;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_small_material = 2131165918;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_subhead_material = 2131165919;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 2131165920;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_title_material = 2131165921;

  /**
   * The resource ID of the resource.
   */
  public static final int abc_text_size_title_material_toolbar = 2131165922;

  /**
   * The resource ID of the resource.
   */
  public static final int action_bar_size = 2131165923;

  /**
   * The resource ID of the resource.
   */
  public static final int appcompat_dialog_background_inset = 2131165926;

  /**
   * The resource ID of the resource.
   */
  public static final int cardview_compat_inset_shadow = 2131165927;

  /**
   * The resource ID of the resource.
   */
  public static final int cardview_default_elevation = 2131165928;

  /**
   * The resource ID of the resource.
   */
  public static final int cardview_default_radius = 2131165929;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_button_inset_horizontal_material = 2131165930;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_button_inset_vertical_material = 2131165931;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_button_padding_horizontal_material = 2131165932;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_button_padding_vertical_material = 2131165933;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_control_corner_material = 2131165934;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_notification_large_icon_max_height = 2131165935;

  /**
   * The resource ID of the resource.
   */
  public static final int compat_notification_large_icon_max_width = 2131165936;

  /**
   * The resource ID of the resource.
   */
  public static final int default_dimension = 2131165939;

  /**
   * The resource ID of the resource.
   */
  public static final int design_appbar_elevation;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_active_item_max_width = 2131165942;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_active_item_min_width = 2131165943;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_active_text_size = 2131165944;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_elevation = 2131165945;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_height = 2131165946;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_icon_size = 2131165947;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_item_max_width = 2131165948;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_item_min_width = 2131165949;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_margin = 2131165950;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_shadow_height = 2131165951;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_navigation_text_size = 2131165952;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_sheet_elevation = 2131165953;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_sheet_modal_elevation = 2131165954;

  /**
   * The resource ID of the resource.
   */
  public static final int design_bottom_sheet_peek_height_min;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_border_width = 2131165956;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_elevation = 2131165957;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_image_size = 2131165958;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_size_mini;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_size_normal;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_translation_z_hovered_focused = 2131165961;

  /**
   * The resource ID of the resource.
   */
  public static final int design_fab_translation_z_pressed = 2131165962;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_elevation = 2131165963;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_icon_padding = 2131165964;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_icon_size;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_item_horizontal_padding = 2131165966;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_item_icon_padding = 2131165967;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_max_width = 2131165968;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_padding_bottom = 2131165969;

  /**
   * The resource ID of the resource.
   */
  public static final int design_navigation_separator_vertical_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_action_inline_max_width = 2131165971;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_action_text_color_alpha = 2131165972;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_background_corner_radius = 2131165973;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_elevation = 2131165974;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_extra_spacing_horizontal = 2131165975;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_max_width = 2131165976;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_min_width = 2131165977;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_padding_horizontal = 2131165978;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_padding_vertical;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_padding_vertical_2lines;

  /**
   * The resource ID of the resource.
   */
  public static final int design_snackbar_text_size = 2131165981;

  /**
   * The resource ID of the resource.
   */
  public static final int design_tab_max_width = 2131165982;

  /**
   * The resource ID of the resource.
   */
  public static final int design_tab_scrollable_min_width;

  /**
   * The resource ID of the resource.
   */
  public static final int design_tab_text_size = 2131165984;

  /**
   * The resource ID of the resource.
   */
  public static final int design_tab_text_size_2line;

  /**
   * The resource ID of the resource.
   */
  public static final int design_textinput_caption_translate_y;

  /**
   * The resource ID of the resource.
   */
  public static final int disabled_alpha_material_dark = 2131165987;

  /**
   * The resource ID of the resource.
   */
  public static final int disabled_alpha_material_light = 2131165988;

  /**
   * The resource ID of the resource.
   */
  public static final int fastscroll_default_thickness = 2131165990;

  /**
   * The resource ID of the resource.
   */
  public static final int fastscroll_margin = 2131165991;

  /**
   * The resource ID of the resource.
   */
  public static final int fastscroll_minimum_range = 2131165992;

  /**
   * The resource ID of the resource.
   */
  public static final int highlight_alpha_material_colored = 2131165994;

  /**
   * The resource ID of the resource.
   */
  public static final int highlight_alpha_material_dark = 2131165995;

  /**
   * The resource ID of the resource.
   */
  public static final int highlight_alpha_material_light = 2131165996;

  /**
   * The resource ID of the resource.
   */
  public static final int hint_alpha_material_dark = 2131165997;

  /**
   * The resource ID of the resource.
   */
  public static final int hint_alpha_material_light = 2131165998;

  /**
   * The resource ID of the resource.
   */
  public static final int hint_pressed_alpha_material_dark = 2131165999;

  /**
   * The resource ID of the resource.
   */
  public static final int hint_pressed_alpha_material_light = 2131166000;

  /**
   * The resource ID of the resource.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166001;

  /**
   * The resource ID of the resource.
   */
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166002;

  /**
   * The resource ID of the resource.
   */
  public static final int item_touch_helper_swipe_escape_velocity = 2131166003;

  /**
   * The resource ID of the resource.
   */
  public static final int material_emphasis_disabled = 2131166005;

  /**
   * The resource ID of the resource.
   */
  public static final int material_emphasis_high_type = 2131166006;

  /**
   * The resource ID of the resource.
   */
  public static final int material_emphasis_medium = 2131166007;

  /**
   * The resource ID of the resource.
   */
  public static final int material_text_view_test_line_height = 2131166008;

  /**
   * The resource ID of the resource.
   */
  public static final int material_text_view_test_line_height_override = 2131166009;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166010;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_alert_dialog_background_inset_end = 2131166011;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_alert_dialog_background_inset_start = 2131166012;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_alert_dialog_background_inset_top = 2131166013;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_alert_dialog_picker_background_inset = 2131166014;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_horizontal_edge_offset;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_long_text_horizontal_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_radius;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_text_horizontal_edge_offset;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_text_size = 2131166019;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_badge_with_text_radius;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166021;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_fab_bottom_margin;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166023;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166024;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166025;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_bottomappbar_height = 2131166026;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_corner_radius = 2131166027;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_dialog_btn_min_width = 2131166028;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_disabled_elevation = 2131166029;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_disabled_z = 2131166030;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_elevation = 2131166031;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_focused_z = 2131166032;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_hovered_z = 2131166033;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_icon_btn_padding_left = 2131166034;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_icon_padding = 2131166035;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_inset = 2131166036;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_letter_spacing = 2131166037;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_padding_bottom = 2131166038;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_padding_left = 2131166039;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_padding_right = 2131166040;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_padding_top = 2131166041;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_pressed_z = 2131166042;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_stroke_size = 2131166043;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_text_btn_icon_padding = 2131166044;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_text_btn_padding_left = 2131166045;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_text_btn_padding_right = 2131166046;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_text_size = 2131166047;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_btn_z = 2131166048;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_action_height = 2131166049;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_action_padding = 2131166050;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_bottom_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_content_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_corner = 2131166053;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_height;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_horizontal_padding = 2131166055;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_today_stroke = 2131166056;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_vertical_padding = 2131166057;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_day_width;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_days_of_week_height;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_dialog_background_inset;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_content_padding = 2131166061;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166062;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_divider_thickness = 2131166063;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_height = 2131166064;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_height_fullscreen = 2131166065;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_selection_line_height = 2131166066;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_text_padding = 2131166067;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166068;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_header_toggle_margin_top = 2131166069;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_landscape_header_width = 2131166070;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_month_horizontal_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_month_vertical_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_navigation_bottom_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_navigation_height;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_navigation_top_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166077;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166078;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166079;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166080;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166081;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_text_input_padding_top = 2131166082;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_title_baseline_to_top = 2131166083;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166084;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_year_corner = 2131166085;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_year_height = 2131166086;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_year_horizontal_padding = 2131166087;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_year_vertical_padding = 2131166088;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_calendar_year_width = 2131166089;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_checked_icon_margin = 2131166090;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_checked_icon_size = 2131166091;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_corner_radius = 2131166092;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_dragged_z = 2131166093;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_elevation = 2131166094;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_card_spacing = 2131166095;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_chip_pressed_translation_z = 2131166096;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_chip_text_size = 2131166097;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_edittext_rectangle_top_offset;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166100;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_bottom_padding = 2131166102;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_corner_radius = 2131166103;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_disabled_elevation = 2131166104;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_disabled_translation_z = 2131166105;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_elevation = 2131166106;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_end_padding = 2131166107;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_end_padding_icon = 2131166108;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_icon_size = 2131166109;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_icon_text_spacing = 2131166110;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_min_height = 2131166111;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_min_width = 2131166112;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_start_padding = 2131166113;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_start_padding_icon = 2131166114;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_top_padding = 2131166115;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_translation_z_base = 2131166116;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166117;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_extended_fab_translation_z_pressed = 2131166118;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_fab_elevation = 2131166119;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_fab_min_touch_target;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_fab_translation_z_hovered_focused = 2131166121;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_fab_translation_z_pressed = 2131166122;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_high_ripple_default_alpha = 2131166123;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_high_ripple_focused_alpha = 2131166124;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_high_ripple_hovered_alpha = 2131166125;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_high_ripple_pressed_alpha = 2131166126;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_large_touch_target = 2131166127;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_low_ripple_default_alpha = 2131166128;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_low_ripple_focused_alpha = 2131166129;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_low_ripple_hovered_alpha = 2131166130;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_low_ripple_pressed_alpha = 2131166131;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_min_touch_target_size;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_elevation = 2131166133;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_item_horizontal_padding = 2131166134;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_item_icon_padding = 2131166135;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_item_icon_size = 2131166136;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166137;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166138;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_shape_corner_size_large_component = 2131166139;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_shape_corner_size_medium_component = 2131166140;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_shape_corner_size_small_component;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_halo_radius = 2131166142;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_label_padding = 2131166143;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_label_radius = 2131166144;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_label_square_side = 2131166145;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_thumb_elevation = 2131166146;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_thumb_radius = 2131166147;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_track_height = 2131166148;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_track_side_padding = 2131166149;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_track_top = 2131166150;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_slider_widget_height = 2131166151;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_snackbar_action_text_color_alpha = 2131166152;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_snackbar_background_corner_radius;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166154;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_snackbar_margin = 2131166155;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_switch_thumb_elevation = 2131166156;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_box_corner_radius_medium = 2131166157;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_box_corner_radius_small = 2131166158;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_box_stroke_width_default;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_box_stroke_width_focused;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_counter_margin_start;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_end_icon_margin_start = 2131166163;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166164;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_textinput_start_icon_margin_end = 2131166165;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_toolbar_default_height = 2131166166;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_tooltip_arrowSize = 2131166167;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_tooltip_cornerSize = 2131166168;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_tooltip_minHeight = 2131166169;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_tooltip_minWidth = 2131166170;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_tooltip_padding = 2131166171;

  /**
   * The resource ID of the resource.
   */
  public static final int mtrl_transition_shared_axis_slide_distance = 2131166172;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_action_icon_size = 2131166175;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_action_text_size = 2131166176;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_big_circle_margin = 2131166177;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_content_margin_start = 2131166178;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_large_icon_height = 2131166179;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_large_icon_width = 2131166180;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_main_column_padding_top = 2131166181;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_media_narrow_margin = 2131166182;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_right_icon_size = 2131166183;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_right_side_padding_top = 2131166184;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_small_icon_background_padding = 2131166185;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_small_icon_size_as_large = 2131166186;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_subtext_size = 2131166187;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_top_pad = 2131166188;

  /**
   * The resource ID of the resource.
   */
  public static final int notification_top_pad_large_text = 2131166189;

  /**
   * The resource ID of the resource.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131166198;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_corner_radius = 2131166202;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_horizontal_padding = 2131166203;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_margin = 2131166204;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_precise_anchor_extra_offset = 2131166205;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_precise_anchor_threshold = 2131166206;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_vertical_padding = 2131166207;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_y_offset_non_touch = 2131166208;

  /**
   * The resource ID of the resource.
   */
  public static final int tooltip_y_offset_touch = 2131166209;

  static {
    // The fields assigned in this block are blank finals, not constants with initializers like the
    // rest of the class. Java requires each one to be assigned exactly once, here in the static
    // initializer; leaving one out or assigning it twice fails to compile. Because these values
    // are not constant expressions, other classes cannot inline them. Every read goes through the
    // field at run time, which triggers initialization of this class first. These fields also
    // cannot be used as switch case labels or annotation values, while the initialized fields can.
    design_appbar_elevation = 2131165941;
    // This value fills the gap between 2131165954 and 2131165956 in the declared fields. Changing
    // it without checking that gap risks two names sharing one ID.
    design_bottom_sheet_peek_height_min = 2131165955;
    // The FAB sizes take two consecutive slots, 2131165959 and 2131165960. The declared 2131165958
    // comes just before them and 2131165961 just after.
    design_fab_size_mini = 2131165959;
    design_fab_size_normal = 2131165960;
    // This value sits between the declared 2131165964 and 2131165966.
    design_navigation_icon_size = 2131165965;
    // This value sits between the declared 2131165969 and 2131165971.
    design_navigation_separator_vertical_padding = 2131165970;
    // The vertical padding entries take consecutive slots 2131165979 and 2131165980. The declared
    // 2131165978 comes before them and 2131165981 after.
    design_snackbar_padding_vertical = 2131165979;
    design_snackbar_padding_vertical_2lines = 2131165980;
    // This value sits between the declared 2131165982 and 2131165984.
    design_tab_scrollable_min_width = 2131165983;
    // Two consecutive slots, 2131165985 and 2131165986, run up to the declared 2131165987.
    design_tab_text_size_2line = 2131165985;
    design_textinput_caption_translate_y = 2131165986;
    // The badge entries fill 2131166015 through 2131166020. The declared 2131166019 sits inside
    // that run, so only 2131166015 to 2131166018 and 2131166020 are assigned here.
    mtrl_badge_horizontal_edge_offset = 2131166015;
    mtrl_badge_long_text_horizontal_padding = 2131166016;
    mtrl_badge_radius = 2131166017;
    mtrl_badge_text_horizontal_edge_offset = 2131166018;
    mtrl_badge_with_text_radius = 2131166020;
    // This value sits between the declared 2131166021 and 2131166023.
    mtrl_bottomappbar_fab_bottom_margin = 2131166022;
    // Two consecutive slots, 2131166051 and 2131166052, follow the declared 2131166050.
    mtrl_calendar_bottom_padding = 2131166051;
    mtrl_calendar_content_padding = 2131166052;
    // This value sits between the declared 2131166053 and 2131166055.
    mtrl_calendar_day_height = 2131166054;
    // The three entries from here take 2131166058 through 2131166060, between the declared
    // 2131166057 and 2131166061.
    mtrl_calendar_day_width = 2131166058;
    mtrl_calendar_days_of_week_height = 2131166059;
    mtrl_calendar_dialog_background_inset = 2131166060;
    // The six entries from here take 2131166071 through 2131166076, between the declared
    // 2131166070 and 2131166077.
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166071;
    mtrl_calendar_month_horizontal_padding = 2131166072;
    mtrl_calendar_month_vertical_padding = 2131166073;
    mtrl_calendar_navigation_bottom_padding = 2131166074;
    mtrl_calendar_navigation_height = 2131166075;
    mtrl_calendar_navigation_top_padding = 2131166076;
    // Two consecutive slots, 2131166098 and 2131166099, come before the declared 2131166100. The
    // next entry takes 2131166101, just after it.
    mtrl_edittext_rectangle_top_offset = 2131166098;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131166099;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166101;
    // This value sits between the declared 2131166119 and 2131166121.
    mtrl_fab_min_touch_target = 2131166120;
    // This value sits between the declared 2131166131 and 2131166133.
    mtrl_min_touch_target_size = 2131166132;
    // This value sits between the declared 2131166140 and 2131166142.
    mtrl_shape_corner_size_small_component = 2131166141;
    // This value sits between the declared 2131166152 and 2131166154.
    mtrl_snackbar_background_corner_radius = 2131166153;
    // The four entries from here take 2131166159 through 2131166162, between the declared
    // 2131166158 and 2131166163.
    mtrl_textinput_box_label_cutout_padding = 2131166159;
    mtrl_textinput_box_stroke_width_default = 2131166160;
    mtrl_textinput_box_stroke_width_focused = 2131166161;
    mtrl_textinput_counter_margin_start = 2131166162;
  }

}
