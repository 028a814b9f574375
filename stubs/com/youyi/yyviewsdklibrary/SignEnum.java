// Stand-in for the maker's yyviewsdklibrary, which no registry serves: the signing identities
// YYSDK.isRightSign can be asked about.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    lanvezo
}
