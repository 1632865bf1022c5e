/*
 * Builder contract for a media item: set extras, state and URI, then build the result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaDescriptionBuilder {
   MediaItemResult build();

   void setExtras(Bundle extras);

   void setState(int state);

   void setUri(Uri uri);
}
