#!/usr/bin/perl
# Rewrite an unpacked AAR's res/ (in place, under target/) so that Debian's
# aapt (v1) linking against framework-res.apk (API 29) accepts it.
# usage: aapt1-compat.pl KNOWN_ANDROID_ATTRS_FILE RES_DIR...
use strict;
use warnings;
use File::Find;
use File::Path qw(remove_tree);

my ($known_file, @res_dirs) = @ARGV;
my %known;
open(my $kf, '<', $known_file) or die "$known_file: $!";
while (<$kf>) { chomp; $known{$_} = 1 if length; }
close $kf;
my $broad = 'reference|string|color|dimension|boolean|integer|float|fraction';

# An attr defined by several libraries makes aapt v1 fail with "already defined with
# incompatible format": keep the first definition (in -S order), later ones become references.
my %attr_defined;
sub attr_el {
    my ($el, $in_styleable) = @_;
    my ($name) = $el =~ /\bname="([^"]+)"/;
    return $el if !defined $name || $name =~ /^android:/;
    my $is_definition = $el =~ /\bformat="/ || $el !~ m{/>$};
    return $el unless $is_definition;
    return $in_styleable ? "<attr name=\"$name\"/>" : '' if $attr_defined{$name};
    $attr_defined{$name} = 1;
    return $el;
}
sub styleable_block {
    my ($open, $body, $close) = @_;
    $body =~ s{(<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>)}{attr_el($1, 1)}gse;
    return $open . $body . $close;
}

sub slurp { my ($f) = @_; local $/; open(my $h, '<', $f) or die "$f: $!"; my $s = <$h>; close $h; return $s; }
sub spew  { my ($f, $s) = @_; open(my $h, '>', $f) or die "$f: $!"; print $h $s; close $h; }

for my $res (@res_dirs) {
    # 1. resources qualified for API 30+ cannot link against an API 29 framework
    opendir(my $d, $res) or die "$res: $!";
    for my $q (readdir $d) {
        remove_tree("$res/$q") if $q =~ /-v(\d+)(-|$)/ && $1 > 29;
    }
    closedir $d;

    my @files;
    find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
    @files = sort @files;

    # 2. collect <macro> definitions (AAPT2-only) so they can be inlined
    my %macro;
    for my $f (@files) {
        next unless $f =~ m{/values[^/]*/[^/]+\.xml$};
        my $s = slurp($f);
        while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
    }
    for (1 .. 5) {
        for my $k (keys %macro) { $macro{$k} =~ s{\@macro/(\w+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; }
    }

    for my $f (@files) {
        my $s = slurp($f);
        my $o = $s;
        $s =~ s{^[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gms;
        $s =~ s{\@macro/(\w+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge;
        $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
        $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
        $s =~ s{<attr\s+name="android:(\w+)"\s*/>}{$known{$1} ? "<attr name=\"android:$1\"/>" : "<attr name=\"android_$1\" format=\"$broad\"/>"}ge;
        if ($f =~ m{/values[^/]*/[^/]+\.xml$}) {
            $s =~ s{(<declare-styleable\b[^>]*[^/]>)(.*?)(</declare-styleable>)|(<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>)}
                   {defined $1 ? styleable_block($1, $2, $3) : attr_el($4, 0)}gse;
        }
        $s =~ s{^[ \t]*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>[ \t]*\n?}{$known{$1} ? $& : ''}gme;
        $s =~ s{\s+android:(\w+)="[^"]*"}{$known{$1} ? $& : ''}ge;
        $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
        $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/values[^/]*/[^/]+\.xml$};
        spew($f, $s) if $s ne $o;
    }
}
