/*
 * Checks, under Robolectric, that the app's merged manifest, generated R classes and packaged
 * resources agree with one another. Each test reads its resources through the one Application
 * instance and asserts on what the platform APIs return: permission protection, resource names,
 * styled attributes, color-state selection, inflated layout views and raw file contents. Any
 * resource that is missing or mismatched surfaces as a failed assertion or a thrown lookup
 * exception.
 */
package com.norrodex.transformersarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Robolectric builds a fresh Application for each test, so no state carries over between test
     * methods.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyManifestNamesTheDeclaredSignaturePermission() throws Exception {
        // Three generated Manifest classes must all resolve to one declared permission; they are
        // listed so that a mismatch in any of them fails.
        String[] names = {
            Manifest.permission.C2D_MESSAGE,
            com.norrodex.transformersarena.resources.Manifest.permission.C2D_MESSAGE,
            com.Company.ProductName.Manifest.permission.C2D_MESSAGE
        };
        for (String name : names) {
            // An undeclared name makes this throw NameNotFoundException, which fails the test.
            PermissionInfo info = app.getPackageManager().getPermissionInfo(name, 0);
            assertEquals(app.getPackageName(), info.packageName);
            // getProtection strips the flag bits from the protection level, so only the base level
            // is compared.
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        }
    }

    @Test
    public void everyIdOfBothRClassesNamesItsResource() throws Exception {
        Resources res = app.getResources();
        // Ids from the library R class must resolve under the app's own package name, just as the
        // app's R ids do.
        for (Class<?> r : new Class<?>[] {R.class, com.norrodex.transformersarena.resources.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                // styleable holds int arrays and attribute indices rather than resource ids, so
                // resolving its fields would fail.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // getResourceName returns package:type/entry, for example
                    // com.norrodex.transformersarena:string/app_name for R.string.app_name.
                    assertEquals(field.toString(), "com.norrodex.transformersarena:" + type.getSimpleName()
                            + "/" + field.getName(), res.getResourceName(id));
                }
            }
        }
    }

    @Test
    public void applicationHasLabelIconAndTheme() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        // The label is compared as a string, so a label set as literal text still passes if it
        // equals app_name.
        assertEquals(app.getString(R.string.app_name), app.getPackageManager().getApplicationLabel(info).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void styleablesReadAttributesAtTheirIndices() {
        // One attribute set serves both styleables; each obtain call reads only the attributes its
        // own array lists.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "wide")
                .addAttribute(R.attr.colorScheme, "dark")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .build();
        TypedArray button = app.obtainStyledAttributes(set, R.styleable.SignInButton);
        // The expected integers are the enum values that the attribute definitions assign to the
        // strings given above.
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, button.getInt(R.styleable.SignInButton_colorScheme, -1));
        // Once recycled, a TypedArray goes back to a pool and must not be read again.
        button.recycle();
        TypedArray image = app.obtainStyledAttributes(set, R.styleable.LoadingImageView);
        assertEquals(1, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        image.recycle();
    }

    @Test
    public void textColorsPickTheirSiblingByState() {
        int[][] lists = {
            {R.color.common_google_signin_btn_text_dark, R.color.common_google_signin_btn_text_dark_pressed,
                R.color.common_google_signin_btn_text_dark_disabled, R.color.common_google_signin_btn_text_dark_default},
            {R.color.common_google_signin_btn_text_light, R.color.common_google_signin_btn_text_light_pressed,
                R.color.common_google_signin_btn_text_light_disabled, R.color.common_google_signin_btn_text_light_default}
        };
        // Each row lists a selector followed by its pressed, disabled and default colors, in that
        // order.
        int enabled = android.R.attr.state_enabled;
        for (int[] list : lists) {
            ColorStateList colors = app.getColorStateList(list[0]);
            assertEquals(app.getColor(list[1]), colors.getColorForState(new int[] {enabled, android.R.attr.state_pressed}, 0));
            // An empty state set lacks state_enabled, so the lookup should reach the disabled
            // entry.
            assertEquals(app.getColor(list[2]), colors.getColorForState(new int[] {}, 0));
            assertEquals(app.getColor(list[3]), colors.getColorForState(new int[] {enabled}, 0));
        }
    }

    @Test
    public void notificationLayoutAndRawResourcesLoad() throws Exception {
        // A null parent makes apply inflate a standalone view tree.
        View root = new RemoteViews(app.getPackageName(), R.layout.onesignal_bgimage_notif_layout).apply(app, null);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage_align_layout) instanceof RelativeLayout);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage) instanceof ImageView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage_right_aligned) instanceof ImageView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_title) instanceof TextView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_body) instanceof TextView);
        // Try-with-resources closes both streams even when an assertion inside the block fails.
        try (InputStream keep = app.getResources().openRawResource(R.raw.consumer_onesignal_keep);
                InputStream sound = app.getResources().openRawResource(R.raw.notification)) {
            assertTrue(new String(keep.readAllBytes(), StandardCharsets.UTF_8).contains("@layout/onesignal_bgimage_notif_layout"));
            // Four ASCII bytes are compared with the RIFF container header.
            assertEquals("RIFF", new String(sound.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }
}
