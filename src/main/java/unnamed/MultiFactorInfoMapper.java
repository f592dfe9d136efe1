/*
 * Converts zzwk entries into Firebase MultiFactorInfo values.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzwk;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public final class MultiFactorInfoMapper {
  public static MultiFactorInfo toMultiFactorInfo(zzwk multiFactorInfo) {
    if (multiFactorInfo == null) {
      return null;
    }

    // Only an entry whose D() is non-empty becomes a PhoneMultiFactorInfo, built from E(), F(),
    // G() and D() in that order; any other entry maps to null.
    if (!TextUtils.isEmpty(multiFactorInfo.D())) {
      return new PhoneMultiFactorInfo(
          multiFactorInfo.E(),
          multiFactorInfo.F(),
          multiFactorInfo.G(),
          multiFactorInfo.D());
    }
    return null;
  }

  public static List<MultiFactorInfo> toMultiFactorInfoList(List<zzwk> multiFactorInfos) {
    // Null or empty input gives a new empty list, never null.
    if (multiFactorInfos == null || multiFactorInfos.isEmpty()) {
      return new ArrayList<>();
    }
    List<MultiFactorInfo> returnInfo = new ArrayList<>();
    for (zzwk info : multiFactorInfos) {
      MultiFactorInfo factorInfo = MultiFactorInfoMapper.toMultiFactorInfo(info);
      // Entries that map to null are dropped, so the result can be shorter than the input.
      if (factorInfo != null) {
        returnInfo.add(factorInfo);
      }
    }
    return returnInfo;
  }
}
