// Stands in for the maker's view SDK (com.youyi.yyviewsdklibrary, not available): names the signing
// certificate YYSDK.isRightSign compares with. The maker's certificate can't be had, so none is
// carried here and the check never matches.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021(null);

    private final String sha256;

    SignEnum(String sha256) {
        this.sha256 = sha256;
    }

    /** SHA-256 of the expected certificate, upper-case hex; null = unknown */
    public String getSha256() {
        return sha256;
    }
}
