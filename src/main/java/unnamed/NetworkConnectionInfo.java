/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. The
 * nested Builder records values through its setters, and build copies them into a new instance.
 * equals and hashCode use the same two fields, so equal objects hash alike.
 */
package unnamed;

public final class NetworkConnectionInfo extends AbstractNetworkConnectionInfo {
   public final AbstractNetworkConnectionInfo.NetworkType networkType;
   public final AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype;

   @Override
   public AbstractNetworkConnectionInfo.MobileSubtype getMobileSubtype() {
      return this.mobileSubtype;
   }

   @Override
   public AbstractNetworkConnectionInfo.NetworkType getNetworkType() {
      return this.networkType;
   }

   /**
    * Null matches only null. The type comparison is held in result and returned only once the
    * subtype also matches; a subtype mismatch returns false regardless. The other side is read
    * through its getters, so any AbstractNetworkConnectionInfo with the same values compares
    * equal.
    */
   @Override
   public boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof AbstractNetworkConnectionInfo)) {
         return false;
      } else {
         AbstractNetworkConnectionInfo other = (AbstractNetworkConnectionInfo)object;
         AbstractNetworkConnectionInfo.NetworkType networkType = this.networkType;
         boolean matches = true;
         boolean result = matches;
         if (networkType == null) {
            result = matches;
            if (other.getNetworkType() != null) {
               result = false;
            }
         } else {
            result = matches;
            if (!networkType.equals(other.getNetworkType())) {
               result = false;
            }
         }

         AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype = this.mobileSubtype;
         if (mobileSubtype == null) {
            if (other.getMobileSubtype() == null) {
               return result;
            }
         } else if (mobileSubtype.equals(other.getMobileSubtype())) {
            return result;
         }

         matches = false;
         return matches;
      }
   }

   /**
    * Null fields count as 0, and the type hash is xored with 1000003 then multiplied by it before
    * the subtype hash is xored in; with both fields null the product 1000003 * 1000003 overflows
    * int and simply wraps.
    */
   @Override
   public int hashCode() {
      AbstractNetworkConnectionInfo.NetworkType networkType = this.networkType;
      int subtypeHash = 0;
      int typeHash;
      if (networkType == null) {
         typeHash = 0;
      } else {
         typeHash = networkType.hashCode();
      }

      int hash = (typeHash ^ 1000003) * 1000003;
      AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype = this.mobileSubtype;
      if (mobileSubtype != null) {
         subtypeHash = mobileSubtype.hashCode();
      }

      return hash ^ subtypeHash;
   }

   @Override
   public String toString() {
      return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
   }

   public NetworkConnectionInfo(AbstractNetworkConnectionInfo.NetworkType networkType, AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype) {
      this.networkType = networkType;
      this.mobileSubtype = mobileSubtype;
   }

   /**
    * Unset fields stay null, and build may be called more than once, each call creating a new
    * instance from the current values.
    */
   public static final class Builder extends AbstractNetworkConnectionInfo.Builder {
      public AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype;
      public AbstractNetworkConnectionInfo.NetworkType networkType;

      @Override
      public AbstractNetworkConnectionInfo.Builder setMobileSubtype(AbstractNetworkConnectionInfo.MobileSubtype mobileSubtype) {
         this.mobileSubtype = mobileSubtype;
         return this;
      }

      @Override
      public AbstractNetworkConnectionInfo.Builder setNetworkType(AbstractNetworkConnectionInfo.NetworkType networkType) {
         this.networkType = networkType;
         return this;
      }

      @Override
      public AbstractNetworkConnectionInfo build() {
         return new NetworkConnectionInfo(this.networkType, this.mobileSubtype);
      }
   }
}
