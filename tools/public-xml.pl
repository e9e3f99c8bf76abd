#!/usr/bin/perl
# Make res/values/public.xml from a hand-written R.java, so that aapt v1 gives each resource the id
# R.java has.  usage: public-xml.pl R.java LINKED_R.txt APP_RES [AAR_RES...] > res/values/public.xml
#  - LINKED_R.txt: target/android/R.txt of a link (pinned or not): the types and names to place.
#  - only names defined in the res folders are written; the rest are listed on stderr.
#  - aapt v1 aborts ("First type is not attr!") unless type id 1 holds attr or nothing. So every type
#    of the table gets a pinned entry: those of R.java keep its type ids, the others take free ids
#    (never 1). Library entries that R.java puts at type id 1 are dropped; an app entry there is fatal.
#    With --aapt2 (for AAPT=aapt2, which has no such rule) type id 1 is used like any other.
use strict; use warnings; use File::Find;
my $aapt2 = @ARGV && $ARGV[0] eq '--aapt2' ? shift @ARGV : 0;
my ($rjava, $rtxt, $appres, @libres) = @ARGV;
my (%real, %inapp);                          # "type javaname" -> resource name (dots kept); app-defined?
my %valtag = map { $_ => $_ } qw(attr color dimen string style bool integer drawable fraction plurals array);
$valtag{'string-array'} = $valtag{'integer-array'} = 'array';
for my $dirarg ($appres, @libres) {
  find(sub {
    return unless -f && /\.xml$|\.png$|\.webp$|\.jpg$|\.ttf$|\.otf$/;
    my ($dir) = $File::Find::dir =~ m{/([a-z]+)[^/]*$} or return;
    my @names;
    if ($dir eq 'values') {
      open my $h, '<', $_ or return; my $t = do { local $/; <$h> };
      while ($t =~ /<([\w-]+)\b([^>]*)>/g) {
        my ($tag, $at) = ($1, $2); my ($n) = $at =~ /\bname="([^"]+)"/ or next;
        next if $n =~ /^android:/;
        my $type = $tag eq 'item' ? ($at =~ /\btype="(\w+)"/)[0] : $valtag{$tag};
        push @names, [$type, $n] if $type;
      }
      push @names, map { ['id', $_] } $t =~ /"\@\+id\/([\w.]+)"/g;
    } else {
      (my $n = $_) =~ s/\..*//; push @names, [$dir, $n];
      if (/\.xml$/) { open my $h, '<', $_ or return; my $t = do { local $/; <$h> };
                      push @names, map { ['id', $_] } $t =~ /"\@\+id\/([\w.]+)"/g; }
    }
    for (@names) { my ($ty, $n) = @$_; (my $j = $n) =~ tr/.:-/___/;
                   $real{"$ty $j"} //= $n; $inapp{"$ty $j"} = 1 if $dirarg eq $appres; }
  }, $dirarg);
}
my %linked;                                   # type -> [javanames] in the linked table
open my $rt, '<', $rtxt or die "$rtxt: $!";
while (<$rt>) { my @f = split; next unless @f >= 4 && $f[0] eq 'int' && $f[1] ne 'styleable'; push @{$linked{$f[1]}}, $f[2];
                $real{"$f[1] $f[2]"} //= $f[2] }   # e.g. ids that aapt2 makes from <enum>/<flag> names

open my $j, '<', $rjava or die "$rjava: $!"; my $src = do { local $/; <$j> };
$src =~ s{/\*.*?\*/}{}sg; $src =~ s{//[^\n]*}{}g;
my $type = ''; my (@pins, %typeid);
while ($src =~ /\bclass\s+(\w+)\s*\{|\bint\s+(\w+)\s*=\s*([^;]+);/g) {
  if (defined $1) { $type = $1; next }
  next if $type eq 'styleable';
  my ($name, $v) = ($2, $3); $v =~ s/\s//g; my $id = $v =~ /^0x/i ? hex($v) : $v;
  my $n = $real{"$type $name"};
  if (!defined $n) { print STDERR "public-xml: $type/$name is not defined in the res folders: skipped\n"; next }
  my $tid = ($id >> 16) & 0xff;
  if ($tid == 1 && $type ne 'attr' && !$aapt2) {
    die "public-xml: app resource $type/$name has type id 1: aapt v1 cannot give it that id\n" if $inapp{"$type $name"};
    print STDERR "public-xml: library $type/$name at type id 1 (aapt v1 needs attr or nothing there): skipped\n"; next;
  }
  $typeid{$type} //= $tid;
  die "public-xml: type $type has two type ids in R.java\n" if $typeid{$type} != $tid;
  push @pins, [$type, $n, $id];
}
my %used = map { $_ => 1 } values %typeid; my $next = $aapt2 ? 1 : 2;
for my $t (sort keys %linked) {
  next if exists $typeid{$t};
  $next++ while $used{$next};
  my $jn = (sort @{$linked{$t}})[0]; my $n = $real{"$t $jn"} // $jn;
  $typeid{$t} = $next; $used{$next} = 1;
  print STDERR "public-xml: type $t (not in R.java) placed at type id ", sprintf("0x%02x", $next), " by pinning $t/$n\n";
  push @pins, [$t, $n, 0x7f000000 | ($next << 16)];
}
print qq(<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/public-xml.pl from R.java: pins these ids for aapt -->\n<resources>\n);
# aapt v1 only counts an id as defined for <public> if a values file declares it
printf qq(  <item type="id" name="%s"/>\n), $_->[1] for grep { $_->[0] eq 'id' } sort { $a->[2] <=> $b->[2] } @pins;
printf qq(  <public type="%s" name="%s" id="0x%08x"/>\n), @$_ for sort { $a->[2] <=> $b->[2] } @pins;
print "</resources>\n";
