#!/usr/bin/perl
# Check that a hand-written R.java holds the ids of the linked resource table (aapt's R.txt).
# usage: check-r.pl R.java R.txt    (exit 1 on any difference)
use strict; use warnings;
my ($rjava, $rtxt) = @ARGV;
my %val;
open my $t, '<', $rtxt or die "$rtxt: $!";
while (<$t>) { $val{"$2 $3"} = $4 if /^(int(?:\[\])?) (\w+) (\w+) (.*?)\s*$/ }
my %own;                                   # R.java's own values, for R.attr.x inside styleable arrays
sub num { my $v = shift; $v =~ s/\s//g; return $own{$v} if $v =~ /^R\.(\w+\.\w+)$/ && ($v = $1) && defined $own{$v};
          return $v =~ /^0x/i ? hex($v) : $v + 0 }
sub list { my $v = shift; return join ',', map { num($_) } grep { length } split /[\s,{}]+/, $v }
open my $j, '<', $rjava or die "$rjava: $!"; my $src = do { local $/; <$j> };
$src =~ s{/\*.*?\*/}{}sg; $src =~ s{//[^\n]*}{}g;
{ my $t = ''; while ($src =~ /\bclass\s+(\w+)\s*\{|\bint\s+(\w+)\s*=\s*([^;{]+);/g) {
    if (defined $1) { $t = $1 } else { $own{"$t.$2"} = num($3) } } }
my ($n, $bad, $absent) = (0, 0, 0); my $type = '';
while ($src =~ /\bclass\s+(\w+)\s*\{|\bint\s*(\[\])?\s+(\w+)\s*=\s*(\{[^}]*\}|[^;]+);/g) {
  if (defined $1) { $type = $1; next }
  my ($arr, $name, $v) = ($2, $3, $4); $n++;
  my $want = $val{"$type $name"};
  if (!defined $want) { $absent++; print STDERR "check-r: $type/$name is not in the linked resources\n"; next }
  my ($a, $b) = $arr ? (list($v), list($want)) : (num($v), num($want));
  next if $a eq $b;
  $bad++; printf STDERR "check-r: %s/%s is %s in R.java, %s in the linked resources\n", $type, $name, $v, $want;
}
print STDERR "check-r: $n fields, $bad differ, $absent absent\n";
exit($bad || $absent ? 1 : 0);
