// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), which no registry serves: a marker only.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
