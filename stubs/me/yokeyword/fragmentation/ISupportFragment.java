// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): marks a Fragment that a
// SupportActivityDelegate can load, show and hide.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
