#!/usr/bin/perl
# Jetifier for AAR classes built against the Android support library (SmartRefreshLayout 2.1.0): rewrites
# the support-library class names in each class file's constant pool to their AndroidX names, as Gradle's
# android.enableJetifier does. Only CONSTANT_Utf8 entries change (names, descriptors, signatures); other
# entries refer to them by index, so only their length prefixes move.
# usage: jetify.pl CLASSFILE...
use strict;
use warnings;

my @map = (
    ['android/support/v4/view/ViewPager',             'androidx/viewpager/widget/ViewPager'],
    ['android/support/v4/view/',                      'androidx/core/view/'],
    ['android/support/v4/content/',                   'androidx/core/content/'],
    ['android/support/v4/widget/',                    'androidx/core/widget/'],
    ['android/support/v4/app/',                       'androidx/fragment/app/'],
    ['android/support/v7/widget/RecyclerView',        'androidx/recyclerview/widget/RecyclerView'],
    ['android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'],
    ['android/support/design/widget/AppBarLayout',    'com/google/android/material/appbar/AppBarLayout'],
    ['android/support/annotation/',                   'androidx/annotation/'],
);
# bytes after the tag of each other constant kind
my %size = (3 => 4, 4 => 4, 5 => 8, 6 => 8, 7 => 2, 8 => 2, 9 => 4, 10 => 4, 11 => 4, 12 => 4,
            15 => 3, 16 => 2, 17 => 4, 18 => 4, 19 => 2, 20 => 2);

for my $f (@ARGV) {
    open my $in, '<:raw', $f or die "$f: $!";
    my $b = do { local $/; <$in> };
    close $in;
    my $count = unpack 'n', substr($b, 8, 2);
    my ($p, $out, $changed) = (10, substr($b, 0, 10), 0);
    for (my $i = 1; $i < $count; $i++) {
        my $tag = ord substr($b, $p, 1);
        if ($tag == 1) {
            my $len = unpack 'n', substr($b, $p + 1, 2);
            my $s = substr($b, $p + 3, $len);
            my $t = $s;
            $t =~ s/\Q$_->[0]\E/$_->[1]/g for @map;
            $changed = 1 if $t ne $s;
            $out .= "\x01" . pack('n', length $t) . $t;
            $p += 3 + $len;
            next;
        }
        my $n = $size{$tag} // die "$f: constant tag $tag at $p";
        $out .= substr($b, $p, 1 + $n);
        $p += 1 + $n;
        $i++ if $tag == 5 || $tag == 6;    # long and double take two slots
    }
    next unless $changed;
    open my $o, '>:raw', $f or die "$f: $!";
    print $o $out, substr($b, $p);
    close $o;
}
