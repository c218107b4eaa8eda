/*
 * Stand-in for the app's native library "native-lib", whose strings are hidden and not rebuilt.
 * Each strN() returns a route on the local feed stub (stubs/feed), in the encoded form its caller
 * decodes: "<base>/strN/" or "<base>/strN" where an address starts, "/strN/" where it follows
 * another decoded piece, "" for a tail, "<base>/img/" for an image base. The base is the
 * environment variable FEED_URL, default http://127.0.0.1:8089.
 * Encoding, plainest key: char-keyed callers read each char followed by two hex digits it is
 * XORed with ("00"; "01" for '-', which callers strip); LiveFragment reads a decimal digit and
 * the char's hex ("0" + two hex digits).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

enum { HEAD, START, NEXT, TAIL, IMG };

static jstring enc(JNIEnv *env, const char *name, int kind, int digitKey) {
    const char *base = getenv("FEED_URL");
    char plain[512], out[1600];
    size_t i, n = 0;
    if (!base) base = "http://127.0.0.1:8089";
    if (kind == HEAD) snprintf(plain, sizeof plain, "%s/%s/", base, name);
    else if (kind == START) snprintf(plain, sizeof plain, "%s/%s", base, name);
    else if (kind == NEXT) snprintf(plain, sizeof plain, "/%s/", name);
    else if (kind == IMG) snprintf(plain, sizeof plain, "%s/img/", base);
    else plain[0] = 0;
    for (i = 0; plain[i] && n + 4 < sizeof out; i++) {
        unsigned char c = plain[i], k = (!digitKey && c == '-') ? 1 : 0;
        if (digitKey) n += sprintf(out + n, "0%02x", c);
        else n += sprintf(out + n, "%c%02x", c ^ k, k);
    }
    out[n] = 0;
    return (*env)->NewStringUTF(env, out);
}

#define S(cls, m, kind) JNIEXPORT jstring JNICALL \
    Java_com_welsalor_madi4jagiyetara_##cls##_##m(JNIEnv *env, jobject self) { return enc(env, #m, kind, 0); }
#define D(cls, m, kind) JNIEXPORT jstring JNICALL \
    Java_com_welsalor_madi4jagiyetara_##cls##_##m(JNIEnv *env, jobject self) { return enc(env, #m, kind, 1); }

S(Fragment_HomeFragment, str1, START)
S(Fragment_HomeFragment, str2, IMG)
S(Fragment_HomeFragment, str3, START)
S(Fragment_HomeFragment, str02, HEAD)
S(Fragment_HomeFragment, str03, TAIL)
S(adaptor_InfoFragment, str26, START)
S(adaptor_InfoFragment, str27, HEAD)
S(adaptor_InfoFragment, str28, TAIL)
D(Fragment_LiveFragment, str29, NEXT)
D(Fragment_LiveFragment, str30, IMG)
D(Fragment_LiveFragment, str31, NEXT)
D(Fragment_LiveFragment, str32, TAIL)
D(Fragment_LiveFragment, str33, IMG)
D(Fragment_LiveFragment, str34, NEXT)
D(Fragment_LiveFragment, str35, TAIL)
D(Fragment_LiveFragment, str41, START)
D(Fragment_LiveFragment, str42, START)
S(Fragment_RecentFragment, str24, START)
S(Fragment_RecentFragment, str25, IMG)
S(Fragment_RecentFragment, str025, START)
S(Fragment_PointFragment, str38, HEAD)
S(Fragment_ScorecardFragment, str36, START)
S(Fragment_ScorecardFragment, str37, TAIL)
S(Fragment_ScorecardFragment, str037, HEAD)
S(Fragment_BowlerRankFragment, str16, START)
S(Fragment_BowlerRankFragment, str17, IMG)
S(Fragment_AllRounderFragment, str18, START)
S(Fragment_AllRounderFragment, str19, IMG)
S(Fragment_AllRounderFragment, str20, START)
S(Fragment_dommyFrgamet, str11, START)
S(Fragment_dommyFrgamet, str12, IMG)
S(Fragment_TeamFragment, str21, START)
S(Fragment_TeamFragment, str22, IMG)
S(Fragment_TeamFragment, str23, START)
S(Fragment_SeriesMatchFragment, str9, HEAD)
S(Fragment_SeriesMatchFragment, str10, IMG)
S(Fragment_SeriesPointFragment, str4, HEAD)
S(Fragment_SeriesTeamFragment, str7, HEAD)
S(Fragment_SeriesTeamFragment, str8, IMG)
S(Fragment_TeamMTFragment_TeamMatchFragment, str5, NEXT)
S(Fragment_TeamMTFragment_TeamMatchFragment, str6, IMG)
S(Fragment_TeamMTFragment_TeamPlayerFragment, str40, HEAD)
S(adaptor_Team_TeamPlayerAdapter, str39, IMG)
S(PlayerProfileActivity, str13, START)
S(PlayerProfileActivity, str14, IMG)
S(PlayerProfileActivity, str15, START)
