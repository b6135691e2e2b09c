// Stand-in for NeoForge's ExistingFileHelper: handed to data providers; the tags provider here checks nothing
// against existing files.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
