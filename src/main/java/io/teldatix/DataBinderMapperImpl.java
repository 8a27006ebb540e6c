/*
 * Maps inflated layouts to their binding classes for the Android data binding library. A static
 * table turns each layout resource id into a case number from 1 to 16. The single-view
 * getDataBinder looks that number up, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id, by resolving the name through the app's resources. Layouts
 * not in the table yield null from both getDataBinder overloads, and collectDependencies lists one
 * extra mapper from the base adapters library.
 */
package io.teldatix;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import io.teldatix.databinding.AboutBinding;
import io.teldatix.databinding.AccelerateBinding;
import io.teldatix.databinding.ActivityMainBinding;
import io.teldatix.databinding.CardDialogBinding;
import io.teldatix.databinding.CardItemBinding;
import io.teldatix.databinding.DetectionBinding;
import io.teldatix.databinding.EntriesScreenBinding;
import io.teldatix.databinding.FeedbackBarBinding;
import io.teldatix.databinding.FeedbackFormBinding;
import io.teldatix.databinding.InstallProgressBinding;
import io.teldatix.databinding.LoadingListScreenBinding;
import io.teldatix.databinding.RecyclerListBinding;
import io.teldatix.databinding.StartupPromptBinding;
import io.teldatix.databinding.ToolbarContentBinding;
import io.teldatix.databinding.UpdateDialogBinding;
import io.teldatix.databinding.WebBinding;
import io.teldatix.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Key is a layout resource id, value the case number used by getDataBinder's switch; the
   * capacity 16 matches the sixteen entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // treats 0 as an unknown layout. Adding a layout needs both an entry here and a case with the
    // same number in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accelerate, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_and_installation_activity, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_fragment, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_item_button, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_item_card, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.finish_installation, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installed, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.solution_fragment, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.startup_prompt, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_dialog, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web, 16);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id comes back as 0 and falls through to return null. Example: R.layout.web
    // gives 16, so case 16 runs.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws RuntimeException before any case is tried, so each case below can
      // compare the tag directly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Each case accepts only the exact tag string for its layout with the suffix _0; any
          // other tag throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/about_0".equals(tag)) {
            return new AboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/accelerate_0".equals(tag)) {
            return new AccelerateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for accelerate is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/download_and_installation_activity_0".equals(tag)) {
            // For this layout the binding built is ToolbarContentBinding, not a class named after
            // the layout; cases 5 to 13 likewise pair layouts with differently named bindings, so
            // go by this switch, not by names, when changing either side.
            return new ToolbarContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_and_installation_activity is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/download_fragment_0".equals(tag)) {
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for download_fragment is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/faq_0".equals(tag)) {
            return new LoadingListScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faq is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/faq_item_button_0".equals(tag)) {
            return new FeedbackBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faq_item_button is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/faq_item_card_0".equals(tag)) {
            return new CardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for faq_item_card is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/feedback_0".equals(tag)) {
            return new FeedbackFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/finish_installation_0".equals(tag)) {
            return new CardDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for finish_installation is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/installed_0".equals(tag)) {
            return new EntriesScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for installed is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/item_download_0".equals(tag)) {
            return new InstallProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/solution_fragment_0".equals(tag)) {
            return new DetectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for solution_fragment is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/startup_prompt_0".equals(tag)) {
            return new StartupPromptBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for startup_prompt is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/update_dialog_0".equals(tag)) {
            return new UpdateDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/web_0".equals(tag)) {
            return new WebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from the table; every known case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only when the layout is in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags have the form "layout/<name>_0".
    if (tag == null || !tag.startsWith("layout/")) {
      return 0;
    }
    // Example: "layout/activity_main_0" gives "activity_main", because lastIndexOf('_') picks the
    // last underscore and keeps earlier ones in the name. A tag with no underscore after the
    // prefix makes substring throw StringIndexOutOfBoundsException.
    String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
    // getIdentifier returns 0 when no layout of that name exists in the package, so an unknown
    // name yields 0 just as a missing prefix does.
    return AppContext.get().getResources().getIdentifier(name, "layout", AppContext.get().getPackageName());
  }

  /**
   * Any id other than 0 returns null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The layouts declare no variables: BR holds only _all.
    return id == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list holding a newly constructed base adapters mapper as
    // this mapper's only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
