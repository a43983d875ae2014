#!/usr/bin/env bash
# Pins the resources that R.java names and the res folders hold to R.java's ids: writes values/public.xml
# (and values/ids.xml for the ids that layouts create) into the first res folder given.
# Usage: public-ids.sh R.java RES [MORE_RES...]
set -eu
r=$1; shift; out=$1
have() { # type: the names of that type that the res folders hold
	local t=$1; shift
	case $t in
	id) grep -rhoE '@\+id/[A-Za-z0-9_]+|<item type="id" name="[A-Za-z0-9_]+"' "$@" | sed -E 's/.*[/"]([A-Za-z0-9_]+)"?$/\1/' ;;
	attr) grep -rhoE '<attr name="[A-Za-z0-9_]+"' "$@" | sed -E 's/.*"(.*)"/\1/' ;;
	string|color|dimen|style|array|bool|integer)
		grep -rhoE "<($t|item type=\"$t\"|string-array|integer-array) name=\"[A-Za-z0-9_.]+\"" "${@/%//values}" 2>/dev/null \
			| grep -E "^<($t|item type=\"$t\"$( [ "$t" = array ] && echo '|string-array|integer-array'))" | sed -E 's/.*name="(.*)"/\1/' ;;
	*) for d in "$@"; do ls "$d" | grep -E "^$t(-|$)" | while read -r t; do ls "$d/$t"; done; done | sed -E 's/(\.9)?\.[a-z0-9]+$//' ;;
	esac
}
declare -A real
{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	awk '/public static final class /{t=$5} /public static final int [A-Za-z0-9_]+ = 0x/{gsub(";","");print t, $5, $7}' "$r" \
		| grep -v '^styleable ' | sort -k1,1 -s | while read -r type name id; do
		if [ "$type" != "${cur:-}" ]; then
			cur=$type; real=()
			while read -r n; do [ -n "$n" ] && real[${n//./_}]=$n; done < <(have "$type" "$@" | sort -u)
		fi
		if [ -n "${real[$name]:-}" ]; then echo "	<public type=\"$type\" name=\"${real[$name]}\" id=\"$id\"/>"; fi
	done
	echo '</resources>'
} > "$out/values/public.xml"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
	comm -23 <(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$@" | sed 's|@+id/||' | sort -u) \
		<(grep -rhoE '<item type="id" name="[A-Za-z0-9_]+"' "$@" | sed -E 's/.*"(.*)"/\1/' | sort -u) \
		| sed 's|.*|	<item type="id" name="&"/>|'
	echo '</resources>'
} > "$out/values/ids.xml"
