package com.dravivik.util.localizator;

import com.dravivik.util.localizator.PropertiesFile.Entry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Provide supporting functionality to localize translateable strings
 within Java source code files, and automatically copy as well as
 merge those with, e.g., Java {@link java.util.ResourceBundle}s
 or other storage systems.<br>
 <br>
 */
public class LocalizatorUtil {

    /**
     Default sorting policy.
     */
    public static final int SORTING_POLICY_DEFAULT = 0;

    /**
     Sorting policy to append new entries.
     */
    public static final int SORTING_POLICY_APPEND = 1;

    /**
     Sorting policy to sort new entries relative to existing like duplicate keys.
     */
    public static final int SORTING_POLICY_SORT_NEW_BY_TREE = 2;

    /**
     Sorting policy to sort new entries alphabetically by key.
     */
    public static final int SORTING_POLICY_SORT_NEW_BY_KEY = 3;

    /**
     Sorting policy to sort all entries relative to the existing like duplicate keys.
     */
    public static final int SORTING_POLICY_SORT_ALL_BY_TREE = 4;

    /**
     Sorting policy to sort all entries alphabetically by key.
     */
    public static final int SORTING_POLICY_SORT_ALL_BY_KEY = 5;

    // constants

    protected static final String SUFFIX_JAVA = ".java";

    protected static final String SUFFIX_PROPERTIES = ".properties";

    // fields

    private static final Logger logger = Logger.getLogger(LocalizatorUtil.class.getName());

    /*
     * Vault to store custom options and settings like if to run in dry-run mode, which
     * rules to apply and others.
     */

    private boolean dryRun;

    private boolean verbose;

    private boolean insertNewEntries;

    private boolean remarkNewEntries;

    private boolean replaceExistingValues;

    private boolean remarkDuplicateKeys;

    private boolean removeDuplicateKeys;

    private boolean remarkObsoleteEntries;

    private boolean removeObsoleteEntries;

    private int sortingPolicy = SORTING_POLICY_DEFAULT;

    /*
     * Runtime properties to optimize utility behavior by using re-usable objects like a buffer
     * for reading from file streams.
     */

    private int readBufferSize = 64 * 1024;

    private byte[] readBuffer;

    /**
     Default constructor.
     */
    public LocalizatorUtil() {
        // initialize default options
        setInsertNewEntries(true);
    }

    // properties

    /**
     Tell if the utility should only run dry but not apply changes to the files.

     @return If to run in dry-run mode.
     */
    public boolean isDryRun() {
        return dryRun;
    }

    /**
     Set if not to apply changes but only run in dry-run mode.

     @param dryRun If to run in dry-run mode.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /**
     Tell if to log verbose messages at info level.

     @return If to log verbose messages at info level.
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     Set if to log verbose messages at info level.

     @param verbose If to log verbose messages at info level.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     Tell if to insert new entries.

     @return If to insert new entries.
     */
    public boolean isInsertNewEntries() {
        return insertNewEntries;
    }

    /**
     Set if to insert new entries.

     @param insertNewEntries Whether to insert new entries.
     */
    public void setInsertNewEntries(boolean insertNewEntries) {
        this.insertNewEntries = insertNewEntries;
    }

    /**
     Tell if to remark new entries.

     @return If to remark new entries.
     */
    public boolean isRemarkNewEntries() {
        return remarkNewEntries;
    }

    /**
     Set if to remark new entries.

     @param remarkNewEntries If to remark new entries.
     */
    public void setRemarkNewEntries(boolean remarkNewEntries) {
        this.remarkNewEntries = remarkNewEntries;
    }

    /**
     Tell if to update/replace already existing entries.

     @return If to update/replace already existing entries.
     */
    public boolean isReplaceExistingValues() {
        return replaceExistingValues;
    }

    /**
     Set if to update/replace already existing entries.

     @param replaceExistingValues If to update/replace already existing entries.
     */
    public void setReplaceExistingValues(boolean replaceExistingValues) {
        this.replaceExistingValues = replaceExistingValues;
    }

    /**
     Tell if to remark duplicate keys.

     @return If to remark duplicate keys.
     */
    public boolean isRemarkDuplicateKeys() {
        return remarkDuplicateKeys;
    }

    /**
     Set if to remark duplicate keys.

     @param remarkDuplicateKeys If to remark duplicate keys.
     */
    public void setRemarkDuplicateKeys(boolean remarkDuplicateKeys) {
        this.remarkDuplicateKeys = remarkDuplicateKeys;
        // auto-correct conflicting settings
        if(remarkDuplicateKeys) {
            this.removeDuplicateKeys = false;
        }
    }

    /**
     Tell if to remove duplicate keys.

     @return If to remove duplicate keys.
     */
    public boolean isRemoveDuplicateKeys() {
        return removeDuplicateKeys;
    }

    /**
     Set if to remove duplicate keys.

     @param removeDuplicateKeys If to remove duplicate keys.
     */
    public void setRemoveDuplicateKeys(boolean removeDuplicateKeys) {
        this.removeDuplicateKeys = removeDuplicateKeys;
        // auto-correct conflicting settings
        if(removeDuplicateKeys) {
            this.remarkDuplicateKeys = false;
        }
    }

    /**
     Tell if to remark obsolete entries.

     @return If to remark obsolete entries.
     */
    public boolean isRemarkObsoleteEntries() {
        return remarkObsoleteEntries;
    }

    /**
     Set if to remark obsolete entries.

     @param remarkObsoleteEntries If to remark obsolete entries.
     */
    public void setRemarkObsoleteEntries(boolean remarkObsoleteEntries) {
        this.remarkObsoleteEntries = remarkObsoleteEntries;
        // auto-correct conflicting settings
        if(remarkObsoleteEntries) {
            this.removeObsoleteEntries = false;
        }
    }

    /**
     Tell if to remove obsolete entries.

     @return If to remove obsolete entries.
     */
    public boolean isRemoveObsoleteEntries() {
        return removeObsoleteEntries;
    }

    /**
     Set if to remove obsolete entries.

     @param removeObsoleteEntries If to remove obsolete entries.
     */
    public void setRemoveObsoleteEntries(boolean removeObsoleteEntries) {
        this.removeObsoleteEntries = removeObsoleteEntries;
        // auto-correct conflicting settings
        if(removeObsoleteEntries) {
            this.remarkObsoleteEntries = false;
        }
    }

    /**
     Return the sorting policy.

     @return Sorting policy.
     */
    public int getSortingPolicy() {
        return sortingPolicy;
    }

    /**
     Set the sorting policy to one of {@code SORTING_POLICY_*}.

     @param sortingPolicy Sorting policy; one of {@link #SORTING_POLICY_DEFAULT},
     {@link #SORTING_POLICY_APPEND}, {@link #SORTING_POLICY_SORT_NEW_BY_TREE},
     {@link #SORTING_POLICY_SORT_NEW_BY_KEY}, {@link #SORTING_POLICY_SORT_ALL_BY_TREE},
     {@link #SORTING_POLICY_SORT_ALL_BY_KEY}.
     */
    public void setSortingPolicy(int sortingPolicy) {
        this.sortingPolicy = sortingPolicy;
    }

    /**
     Log verbose message at info level if in verbose mode or else at fine level.

     @param str String to write as verbose message.
     */
    protected void verbose(String str) {
        if(str == null) {return;} // do-nothing trap
        if(isVerbose()) {
            logger.info(str);
        }
        else {
            if(logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, str);
            }
        }
    }

    /**
     Export properties from localizator to properties file entries.

     @param localizator Localizator whose properties to export.
     @param propFile    Properties file to export properties to.
     @return Number of entries which have been changed; {@code 0} if no changes.
     @throws IOException If an I/O error occurs.
     */
    public int exportProperties(Localizator localizator, PropertiesFile propFile) throws IOException {
        // fetch meta
        Property[] props = localizator.getPropertyArray();
        // Property keys map to their position in the localizator's array; when a key occurs twice
        // the later index wins, because each put overwrites the earlier one. The occurrence-based
        // sorting policies use this map to order file entries the same way the localizator
        // declares them.
        int num = props.length;
        // prepare, analyze
        Map<String, Integer> key2IndexMap = new HashMap<>();
        for(int i = 0; i < num; i++) {
            Property p = props[i];
            if(p == null) {continue;} // skip trap
            String key = p.getKey();
            if(key == null) {continue;} // skip trap
            key2IndexMap.put(key, i);
        }
        // export properties
        int changeCount = 0;
        // Only string properties are exported. Other property kinds are still counted as known
        // keys by the obsolete check, so they are never remarked or removed.
        for(int i = 0; i < num; i++) {
            Property p = props[i];
            if(p == null) {continue;} // skip trap
            String key = p.getKey();
            if(key == null) {continue;} // skip trap
            if(p instanceof StringProperty) {
                changeCount += exportStringProperty((StringProperty)p, propFile, key2IndexMap);
            }
        }
        // handle duplicate entries
        changeCount += handleDuplicateEntries(localizator, propFile, isRemarkDuplicateKeys(), isRemoveDuplicateKeys());
        // handle obsolete entries
        changeCount += handleObsoleteEntries(localizator, propFile, isRemarkObsoleteEntries(), isRemoveObsoleteEntries());
        // sort all entries if necessary
        handleSortingPolicy(propFile, getSortingPolicy(), key2IndexMap);
        return changeCount;
    }

    /**
     Export single string property from localizator to properties file.

     @param sp          Localizator string property to export.
     @param propFile    Properties file to export properties to.
     @param key2IndexMap Key-to-index map if needed
     @return Number of entries which have been changed; {@code 0} if no change occurred.
     */
    protected int exportStringProperty(StringProperty sp, PropertiesFile propFile, Map<String, Integer> key2IndexMap) {
        return exportStringProperty(sp.getKey(), sp.getString(), propFile, key2IndexMap);
    }

    /**
     Export single string property from localizator to properties file.

     @param key         Property key of string property.
     @param value       Property value of string property.
     @param propFile    Properties file to export properties to.
     @param key2IndexMap Key-to-index map if needed
     @return Number of entries which have been changed; {@code 0} if no change occurred.
     */
    protected int exportStringProperty(String key, String value, PropertiesFile propFile, Map<String, Integer> key2IndexMap) {
        // check key
        if(key == null) {return 0;} // do-nothing trap
        // verbose
        boolean verbose = isVerbose() || logger.isLoggable(Level.FINE);
        // flags
        boolean dryRun = isDryRun(); // flag to indicate a dry run
        // export entries
        int changeCount = 0;
        // Every entry with this key counts, commented or not. The last uncommented one is the one
        // to update. Only when all of them are comments does the last comment take its place.
        Entry[] entries = propFile.getEntries(key);
        int entryCount = entries.length;
        Entry lastEntry = null;
        Entry lastComment = null;
        for(int i = 0; i < entryCount; i++) {
            Entry entry = entries[i];
            if(entry.isComment()) {
                lastComment = entry;
            }
            else {
                lastEntry = entry;
            }
        }
        if(lastEntry == null) {
            lastEntry = lastComment;
        }
        // The key is absent from the file, even as a comment, so an insert is the only choice. A
        // null value is inserted as a comment, which gives translators a placeholder line.
        if(lastEntry == null) {
            // new entry
            // check if to insert new entries
            if(!isInsertNewEntries()) {
                return 0; // rejected: not configured to insert new entries
            }
            boolean comment = isRemarkNewEntries() || (value == null);
            // compute index for new entries if applicable
            int index;
            switch(getSortingPolicy()) {
                case SORTING_POLICY_SORT_NEW_BY_TREE: {
                    index = computeIndexByOccurrence(key, propFile, key2IndexMap);
                    break;
                }
                case SORTING_POLICY_SORT_NEW_BY_KEY: {
                    index = computeIndexByKey(key, propFile);
                    break;
                }
                default: {
                    // use append to end of file
                    index = propFile.getEntryCount();
                    break;
                }
            }
            // verbose
            if(verbose) {
                verbose("Inserting entry: key=" + key + ", value=" + value + ", comment=" + comment);
            }
            // check for dry run
            if(!dryRun) {
                // In dry-run mode the change is still counted, so callers see what would have
                // changed without the file being modified.
                propFile.insertEntry(index, key, value, comment);
            }
            changeCount++;
        }
        else {
            // existing entry: update
            // get entry value
            String oldValue = lastEntry.getValue(); // no null-check needed
            // check if to update
            boolean comment;
            // A null localizator value comments out the existing entry, but only when replacing is
            // enabled. An entry that is already a comment with no value is left as it is.
            if(value == null) {
                // localizator value is null
                // check if entry is a comment and a new value is not set
                if(lastEntry.isComment() && (oldValue == null)) {
                    return 0; // nothing to do, entry is already a comment
                }
                // check if to replace existing entry
                if(!isReplaceExistingValues()) {
                    return 0; // rejected: not configured to replace existing values
                }
                comment = true;
            }
            else {
                // localizator value is not null
                // entries are equal, nothing to do; skip
                if(!lastEntry.isComment() && value.equals(oldValue)) {
                    return 0; // nothing to do, entries are equal
                }
                // check if to replace existing entry
                if(!isReplaceExistingValues()) {
                    return 0; // rejected: not configured to replace existing values
                }
                comment = false;
            }
            // verbose
            if(verbose) {
                verbose("Updating entry: key=" + key + ", value=" + value + ", comment=" + comment);
            }
            // check for dry run
            if(!dryRun) {
                propFile.updateEntry(lastEntry, key, value, comment);
            }
            changeCount++;
        }
        // return the number of changes
        return changeCount;
    }

    /**
     Compute the index for the given key to insert by sorting alphabetically.

     @param key      Key for new entry.
     @param propFile Properties file to insert properties into.
     @return Index; ranging {@code 0} to {@link PropertiesFile#getEntryCount()}.
     */
    protected int computeIndexByKey(String key, PropertiesFile propFile) {
        int num = propFile.getEntryCount();
        int index = -1;
        entries:
        for(int i = 0; i < num; i++, index = i) {
            Entry entry = propFile.getEntryAt(i);
            String k = entry.getKey();
            if(k == null) {continue entries;} // skip trap
            // A null key never matches, so the result falls back to the end of the file.
            if(key == null) {continue entries;} // skip trap
            // The key is placed before the first existing key that is greater when case is
            // ignored. For example, inserting "beta" into [alpha, Gamma] gives index 1. Equal keys
            // never break, so a new duplicate lands after its equals.
            if(k.compareToIgnoreCase(key) >= 1) {
                index = i;
                break entries;
            }
        }
        if(index < 0) {index = num;}
        return index;
    }

    /**
     Compute the index for the given key to insert by sorting relative to all existing
     values of the same key.

     @param key          Key for new entry.
     @param propFile     Properties file to insert properties into.
     @param key2IndexMap Key-to-index map if needed
     @return Index; ranging {@code 0} to {@link PropertiesFile#getEntryCount()}.
     */
    protected int computeIndexByOccurrence(String key, PropertiesFile propFile, Map<String, Integer> key2IndexMap) {
        int index = -1;
        int num = propFile.getEntryCount();
        Integer keyIndex = key2IndexMap.get(key);
        // A key the localizator does not know gets no index and is appended at the end.
        if(keyIndex != null) {
            entries:
            for(int i = 0; i < num; i++, index = i) {
                Entry entry = propFile.getEntryAt(i);
                String k = entry.getKey();
                Integer kIndex = key2IndexMap.get(k);
                // The insert goes before the first file entry whose localizator index is beyond
                // this key's index, so entries of the same key keep their order. Entries with
                // unknown keys are skipped by this test.
                // Example: with indices a=0, b=1, c=2 and a file [a, c], inserting b gives index
                // 1.
                if((kIndex != null) && (kIndex > keyIndex)) {
                    index = i; // insert just before this existing entry
                    break entries;
                }
            }
        }
        // check to not to have failed inserting, append instead
        if(index < 0) {index = num;}
        return index;
    }

    /**
     Check for duplicate entries (same key) and remark or remove them.

     @param localizator   Localizator whose properties to check for.
     @param propFile      Properties file to update.
     @param remarkDuplicateKeys   Whether to remark duplicate entries.
     @return Number of entries which have been changed; {@code 0} if no changes.
     */
    protected int handleDuplicateEntries(Localizator localizator,
                                         PropertiesFile propFile,
                                         boolean remarkDuplicateKeys,
                                         boolean removeDuplicateKeys) {
        // verbose
        boolean verbose = isVerbose() || logger.isLoggable(Level.FINE);
        // flags
        boolean dryRun = isDryRun(); // flag to indicate a dry run
        // check remark/remove flags
        if(!remarkDuplicateKeys && !removeDuplicateKeys) {
            return 0; // do nothing, skip
        }
        // find duplicate entries (same key)
        int entryCount = propFile.getEntryCount();
        Set<Entry> duplicateSet = new HashSet<>();
        List<Entry> duplicateList = new LinkedList<>();
        entries:
        for(int i = 0; i < entryCount; i++) {
            Entry entry = propFile.getEntryAt(i);
            String key = entry.getKey();
            if(key == null) {continue entries;} // skip trap
            // In remark mode, commented entries are neither checked nor counted as duplicates. In
            // remove mode they are, so stale commented copies get removed too.
            if(remarkDuplicateKeys && entry.isComment()) {continue entries;} // skip already commented entries
            Entry[] entries = propFile.getEntries(key);
            int dupNum = entries.length;
            // The per-key lookup repeats for every occurrence of the same key. The set below keeps
            // each duplicate collected only once.
            if(dupNum < 2) {continue entries;} // skip trap
            Entry lastEntry = null;
            Entry lastComment = null;
            dups:
            for(int k = 0; k < entries.length; k++) {
                Entry dup = entries[k];
                if(dup == null) {continue dups;} // skip trap
                if(dup.isComment()) {
                    lastComment = dup;
                }
                else {
                    lastEntry = dup;
                }
            }
            if(lastEntry == null) {
                // When every occurrence is a comment, the last comment is the one kept.
                lastEntry = lastComment; // comment, nothing we can do
            }
            dups:
            for(int k = 0; k < entries.length; k++) {
                Entry dup = entries[k];
                if(dup == null) {continue dups;} // skip trap
                if(remarkDuplicateKeys && dup.isComment()) {continue dups;} // skip already commented entries
                // The last uncommented occurrence is kept, which matches the entry
                // exportStringProperty updates. Only the earlier occurrences are treated as
                // duplicates.
                if(dup == lastEntry) {continue dups;} // skip last entry
                // The set removes repeats found through the other occurrences of the same key. The
                // list keeps them in file order for stable processing and logging.
                boolean added = duplicateSet.add(dup);
                if(added) {
                    duplicateList.add(dup);
                }
            }
        }
        // iterate (already detected) duplicate entries
        int changeCount = 0;
        int duplicateCount = duplicateList.size();
        // check for verbosity
        if(verbose) {
            verbose("Number of duplicate entries: " + duplicateCount);
        }
        for(int i = 0; i < duplicateCount; i++) {
            Entry entry = duplicateList.get(i);
            // Remove takes priority over remark. The setters keep the two flags exclusive, but the
            // parameters here are passed separately.
            if(removeDuplicateKeys) {
                // remove duplicate entry
                // check for verbosity
                if(verbose) {
                    verbose("Removing duplicate entry: " + entry);
                }
                // check for dry run
                if(!dryRun) {
                    propFile.removeEntry(entry);
                }
                changeCount++;
            }
            else if(remarkDuplicateKeys && !entry.isComment()) {
                // remark duplicate entry
                // check for verbosity
                if(verbose) {
                    verbose("Remarking duplicate entry: " + entry);
                }
                // check for dry run
                if(!dryRun) {
                    propFile.updateEntry(entry, entry.getKey(), entry.getValue(), true);
                }
                changeCount++;
            }
        }
        return changeCount;
    }

    /**
     Check for obsolete entries and remark or remove them.

     @param localizator   Localizator whose properties to check for.
     @param propFile      Properties file to update.
     @param remarkObsoleteEntries Whether to remark obsolete entries.
     @return Number of entries which have been changed; {@code 0} if no changes.
     */
    protected int handleObsoleteEntries(Localizator localizator,
                                        PropertiesFile propFile,
                                        boolean remarkObsoleteEntries,
                                        boolean removeObsoleteEntries) {
        // verbose
        boolean verbose = isVerbose() || logger.isLoggable(Level.FINE);
        // flags
        boolean dryRun = isDryRun(); // flag to indicate a dry run
        // check remark/remove flags
        if(!remarkObsoleteEntries && !removeObsoleteEntries) {
            return 0; // do nothing, skip
        }
        // make keyset
        Set<String> keySet = new HashSet<>();
        Property[] props = localizator.getPropertyArray();
        int propCount = props.length;
        // The set holds every localizator key whatever the property type. A file entry is obsolete
        // only if its key is not in this set.
        for(int i = 0; i < propCount; i++) {
            Property p = props[i];
            if(p == null) {continue;} // skip trap
            String key = p.getKey();
            if(key == null) {continue;} // skip trap
            // add key to key-set
            keySet.add(key);
        }
        // find obsolete entries
        int entryCount = propFile.getEntryCount();
        List<Entry> obsoleteList = new LinkedList<>();
        for(int i = 0; i < entryCount; i++) {
            Entry entry = propFile.getEntryAt(i);
            String key = entry.getKey();
            if(key == null) {continue;} // skip trap
            // In remove mode, commented entries for unknown keys are removed as well.
            if(remarkObsoleteEntries && entry.isComment()) {continue;} // skip already commented entries
            if(!keySet.contains(key)) {
                obsoleteList.add(entry);
            }
        }
        // iterate (already detected) obsolete entries
        int changeCount = 0;
        int obsoleteCount = obsoleteList.size();
        // check for verbosity
        if(verbose) {
            verbose("Number of obsolete entries: " + obsoleteCount);
        }
        for(int i = 0; i < obsoleteCount; i++) {
            Entry entry = obsoleteList.get(i);
            if(removeObsoleteEntries) {
                // remove obsolete entry
                // check for verbosity
                if(verbose) {
                    verbose("Removing obsolete entry: " + entry);
                }
                // check for dry run
                if(!dryRun) {
                    propFile.removeEntry(entry);
                }
                changeCount++;
            }
            else if(remarkObsoleteEntries && !entry.isComment()) {
                // remark obsolete entry
                // check for verbosity
                if(verbose) {
                    verbose("Remarking obsolete entry: " + entry);
                }
                // check for dry run
                if(!dryRun) {
                    propFile.updateEntry(entry, entry.getKey(), entry.getValue(), true);
                }
                changeCount++;
            }
        }
        return changeCount;
    }

    /**
     Handle the current sorting policy and apply sorting changes if applicable.

     @param propFile     Properties file to update.
     @param policy       Sorting policy to apply; refer to {@code SORTING_POLICY_*}.
     @param key2IndexMap Key-to-index map; {@code null} if not available.
     */
    protected void handleSortingPolicy(PropertiesFile propFile, int policy, Map<String, Integer> key2IndexMap) {
        switch(policy) {
            case SORTING_POLICY_SORT_ALL_BY_TREE: {
                sortAllByOccurrence(propFile, key2IndexMap);
                break;
            }
            case SORTING_POLICY_SORT_ALL_BY_KEY: {
                sortAllByKey(propFile);
                break;
            }
            // These policies take effect while new entries are inserted. Existing entry order is
            // never changed for them.
            case SORTING_POLICY_DEFAULT:
            case SORTING_POLICY_APPEND:
            case SORTING_POLICY_SORT_NEW_BY_TREE:
            case SORTING_POLICY_SORT_NEW_BY_KEY:
            default: {
                // do nothing, these policies are handled by pre-defining the index of newly
                // inserted entries or by simply appending to the end of properties file
                break;
            }
        }
    }

    /**
     Sort complete property file alphabetically by key.

     @param propFile   Properties file to export properties to.
     */
    protected void sortAllByKey(PropertiesFile propFile) {
        int num = propFile.getEntryCount();
        PropertiesFile sortedProps = new PropertiesFile();
        // This is an insertion sort into a fresh file. computeIndexByKey places equal keys after
        // earlier ones, so the sort is stable. Its cost is quadratic in the entry count.
        for(int i = 0; i < num; i++) {
            Entry entry = propFile.getEntryAt(i);
            String key = entry.getKey();
            int index = computeIndexByKey(key, sortedProps);
            sortedProps.insertEntry(index, entry);
        }
        rebuildPropertiesFile(sortedProps, propFile);
    }

    /**
     Sort complete property file by existing occurrence of all keys that have a conflict.

     @param propFile     Properties file to export properties to.
     @param key2IndexMap Key-to-index map if needed
     */
    protected void sortAllByOccurrence(PropertiesFile propFile, Map<String, Integer> key2IndexMap) {
        int num = propFile.getEntryCount();
        PropertiesFile sortedProps = new PropertiesFile();
        for(int i = 0; i < num; i++) {
            Entry entry = propFile.getEntryAt(i);
            String key = entry.getKey();
            // Entries with keys the localizator does not know go to the end, in their original
            // order.
            int index = computeIndexByOccurrence(key, sortedProps, key2IndexMap);
            sortedProps.insertEntry(index, entry);
        }
        rebuildPropertiesFile(sortedProps, propFile);
    }

    /**
     Replace properties file with sorted counterpart.

     @param sortedProps Sorted properties file.
     @param propFile     Properties file to export properties to.
     */
    protected void rebuildPropertiesFile(PropertiesFile sortedProps, PropertiesFile propFile) {
        // The original file object is refilled in place so callers holding a reference see the
        // sorted order. The same Entry objects are reused, not copied.
        propFile.removeAllEntries();
        int sortedCount = sortedProps.getEntryCount();
        for(int i = 0; i < sortedCount; i++) {
            Entry sortedEntry = sortedProps.getEntryAt(i);
            propFile.addEntry(sortedEntry);
        }
    }

    /**
     Update the given properties file using data from given localizator object.

     @param localizator  Localizator whose properties to export.
     @param propFile    Properties file to export properties to.
     @return Number of entries which have been changed; {@code 0} if no changes.
     @throws IOException If an I/O error occurs.
     */
    public synchronized int updatePropertiesFile(Localizator localizator, File propFile) throws IOException {
        // log entry
        if(logger.isLoggable(Level.FINER)) {
            logger.finer("Updating properties file: " + propFile);
        }
        // Load properties file into properties-file API object.
        // Create new properties file if needed.
        // We need to apply all changes in-memory to exactly calculate any change to prevent
        // us from making unneeded writes back to the file.
        PropertiesFile pf = new PropertiesFile();
        if(propFile.exists()) {
            FileInputStream fis = new FileInputStream(propFile);
            try {
                pf.load(fis);
            } finally {
                fis.close();
            }
        }
        // transfer
        int changeCount = exportProperties(localizator, pf);
        // log result
        if(logger.isLoggable(Level.FINE)) {
            logger.fine("Updated properties file: " + propFile + ", changes=" + changeCount);
        }
        // store changed properties in-memory back to file system
        byte[] data;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            pf.store(baos);
            baos.flush();
            data = baos.toByteArray();
        } finally {
            baos.close();
        }
        // now since we have data build in memory, we can compare it with content on disk
        //
        // check if content of properties file actually need to be written in any case
        // (for performance)
        boolean changed = (changeCount > 0); // changes happened
        // With no entry changes, the file is still rewritten if its formatting would differ or if
        // it does not exist yet. Comparing lengths first avoids reading the file when the sizes
        // already differ.
        if(!changed) {
            // compare with existing stream
            if(propFile.exists()) {
                // changes can be caused by formatting even if no entry itself has changed
                // compare byte content
                if(propFile.length() == data.length) {
                    // compare content
                    byte[] oldData = readFile(propFile);
                    if(!Arrays.equals(data, oldData)) {
                        changed = true; // content differs
                    }
                }
                else {
                    changed = true; // file sizes differ
                }
            }
            else {
                changed = true; // not exist, needs to be created
            }
        }
        // check if we actually need to do the write operation
        if(changed && !isDryRun()) {
            if(logger.isLoggable(Level.FINE)) {
                logger.fine("Writing properties file: " + propFile);
            }
            // The whole content is built before the stream opens, so the truncating open is
            // followed directly by a single write.
            FileOutputStream fos = new FileOutputStream(propFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        }
        // return the number of changes
        return changeCount;
    }

    /**
     Read all data from the given file and return the data as byte array.

     @param file File to read.
     @return File content as byte array.
     @throws IOException If an I/O error occurs.
     */
    protected synchronized byte[] readFile(File file) throws IOException {
        byte[] buf = readBuffer;
        // The buffer is reused across calls and replaced when the configured size changes. The
        // method is synchronized because the buffer is shared per instance.
        if((buf == null) || (buf.length != readBufferSize)) {
            buf = new byte[this.readBufferSize];
            this.readBuffer = buf;
        }
        FileInputStream fis = new FileInputStream(file);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                while(true) {
                    int n = fis.read(buf);
                    if(n < 0) {break;} // eof
                    baos.write(buf, 0, n);
                }
                baos.flush();
                return baos.toByteArray();
            } finally {
                baos.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     Return the size for the read buffer.

     @return Size for the read buffer.
     */
    protected int getReadBufferSize() {
        return readBufferSize;
    }

    /**
     Set the size for the read buffer.

     @param readBufferSize Size for the read buffer.
     */
    protected void setReadBufferSize(int readBufferSize) {
        this.readBufferSize = readBufferSize;
    }

    /**
     Update the Java resource bundle for the given file by updating the base file and
     all available translations of the resource bundle.

     @param localizator  Localizator whose properties to export.
     @param baseFile    Base file of resource bundle to export properties to.
     @return Number of entries which have been changed; {@code 0} if no changes.
     @throws IOException If an I/O error occurs.
     */
    public synchronized int updateResourceBundle(Localizator localizator, File baseFile) throws IOException {
        if(baseFile.exists() && baseFile.isFile()) {
            // collect all language-variant files
            List<File> propFiles = new LinkedList<>();
            propFiles.add(baseFile);
            String baseName = baseFile.getName();
            if(baseName.endsWith(SUFFIX_PROPERTIES)) {
                // Translation files are found by the name prefix "<base>_" and the same suffix.
                // For example, messages.properties matches messages_de.properties and
                // messages_de_AT.properties.
                String prefix = baseName.substring(0, baseName.length() - SUFFIX_PROPERTIES.length()) + "_";
                File parentDir = baseFile.getParentFile();
                File[] files = (parentDir == null) ? null : parentDir.listFiles();
                int num = (files == null) ? 0 : files.length;
                for(int i = 0; i < num; i++) {
                    File file = files[i];
                    if((file == null) || !file.isFile()) {continue;} // skip trap
                    String fileName = file.getName();
                    if(!fileName.endsWith(SUFFIX_PROPERTIES)) {continue;} // skip trap
                    if(!fileName.startsWith(prefix)) {continue;} // skip all unrelated files
                    propFiles.add(file);
                }
            }
            // invoke update for each identified file
            if(logger.isLoggable(Level.FINE)) {
                logger.fine("Updating properties file(s): " + propFiles.size());
            }
            // Only the base file, which is first in the list, may have its values replaced.
            // Translations keep their values, though new keys are still inserted into them. The
            // finally block restores the flag even if an update throws.
            boolean wasReplaceExistingValues = isReplaceExistingValues(); // backup value
            try {
                int changeCount = 0;
                for(File propFile : propFiles) {
                    changeCount += updatePropertiesFile(localizator, propFile);
                    // after the base file, existing values of the translations are not replaced
                    setReplaceExistingValues(false);
                }
                return changeCount;
            } finally {
                // restore values
                if(wasReplaceExistingValues) {
                    setReplaceExistingValues(true);
                }
            }
        }
        else {
            throw new IOException("Base file of resource bundle not found: " + baseFile);
        }
    }

    /**
     Update the Java resource bundle for the given class by updating the base file and
     all available translations of the resource bundle.

     @param localizator  Localizator whose properties to export.
     @param clazz       Class whose resource bundle to export properties to.
     @return Number of entries which have been changed; {@code 0} if no changes.
     @throws IOException If an I/O error occurs.
     */
    public int updateResourceBundle(Localizator localizator, Class clazz) throws IOException {
        File baseFile = findBundleBaseFile(clazz);
        if(baseFile == null) {
            throw new IOException("Base file of resource bundle not found for class: " + clazz.getName());
        }
        return updateResourceBundle(localizator, baseFile);
    }

    /**
     Identify the base file of the resource bundle for the given class for the current execution
     state.

     @param clazz Class for which to identify resource bundle base file.
     @return Base file of resource bundle if available; {@code null} if not available.
     */
    public File findBundleBaseFile(Class clazz) throws IOException {
        // find JAR file and base path
        ProtectionDomain domain = clazz.getProtectionDomain();
        if(domain == null) {
            return null;
        }
        CodeSource source = domain.getCodeSource();
        if(source == null) {
            return null;
        }
        URL location = source.getLocation();
        // find resource
        try {
            File codeDir = getURLFile(location);
            if(codeDir == null) {
                return null;
            }
            return findBundleBaseFile(codeDir, clazz);
        } catch(Exception e) {
            throw new IOException(e);
        }
    }

    /**
     Identify the base file of the resource bundle for the given class for the current execution
     state.

     @param codeDir Path to root location of code where to identify resource bundle.
     @param clazz Class for which to identify resource bundle base file.
     @return Base file of resource bundle if available; {@code null} if not available.
     */
    public File findBundleBaseFile(File codeDir, Class clazz) throws IOException {
        // get base path without file extension
        String classBasePath = clazz.getName().replace('.', '/');
        // locate source maybe available as Java source file (like within unit test)
        // locate result file as resource properties file
        // determine resource parent directory from class location
        File javaFile = new File(codeDir, classBasePath + SUFFIX_JAVA);
        File propFile = null;
        // A properties file next to the class's Java source is kept as a fallback. It is returned
        // at once only if it already exists, and the Maven layout lookup is tried before falling
        // back to it.
        if(javaFile.exists() && javaFile.isFile()) {
            // properties file next to Java file (legacy Java way)
            propFile = new File(codeDir, classBasePath + SUFFIX_PROPERTIES);
            if(propFile.exists() && propFile.isFile()) {
                return propFile;
            }
        }
        // check for extended support
        // refer to method call definitions to extend
        // try detect project type first
        File extendedFile = findBundleBaseFileExtended(codeDir, clazz);
        if(extendedFile != null) {
            // extended support found
            return extendedFile;
        }
        // fallbacks
        if(propFile != null) {
            // first priority
            return propFile;
        }
        // unknown
        return null;
    }

    /**
     Follow project-specific detection to find the real location of the base file of
     the resource bundle to use which can follow custom project layout like e.g. to
     match Maven layout of {@code "src/main/resources"}.<br>
     <br>
     This method is invoked if the default resource bundle detection fails.

     @param codeDir Path to root location of code where to identify resource bundle.
     @param clazz Class for which to identify resource bundle base file.
     @return Base file of resource bundle, or {@code null} if not available.
     @throws IOException If an I/O error occurs.
     */
    protected File findBundleBaseFileExtended(File codeDir, Class clazz) throws IOException {
        // check Maven standard layout with the following structure:
        //   ${basedir}/target/classes/...        (where codeDir points to)
        //   ${basedir}/src/main/java/...
        //   ${basedir}/src/main/resources/...
        //   ${basedir}/src/test/java/...
        //   ${basedir}/src/test/resources/...
        return findBundleBaseFileMaven(codeDir, clazz);
    }

    /**
     Identify resource bundle base file for Maven standard layout with a similar structure:<br>
     * {@code ${basedir}/target/classes/...}               (where {@code codeDir} points to)<br>
     * {@code ${basedir}/src/main/java/...}<br>
     * {@code ${basedir}/src/main/resources/...}<br>
     * {@code ${basedir}/src/test/java/...}<br>
     * {@code ${basedir}/src/test/resources/...}<br>

     @param codeDir Path to root location of code where to identify resource bundle.
     @param clazz Class for which to identify resource bundle base file.
     @return Base file of resource bundle, or {@code null} if not available.
     @throws IOException If an I/O error occurs.
     */
    protected File findBundleBaseFileMaven(File codeDir, Class clazz) throws IOException {
        // try locate project directory (find path to project root directory within file system)
        File projectDir = null;
        // A Maven project is recognised only when the code location ends in target/classes. Any
        // other layout yields null.
        if((codeDir != null) && "classes".equals(codeDir.getName())) {
            File targetDir = codeDir.getParentFile();
            if((targetDir != null) && "target".equals(targetDir.getName())) {
                projectDir = targetDir.getParentFile();
            }
        }
        // check if identified project source directory is valid
        if(projectDir == null) {
            return null;
        }
        File srcDir = new File(projectDir, "src");
        if((srcDir == null) || !srcDir.exists() || !srcDir.isDirectory()) {
            return null;
        }
        // get base path without file extension
        String classBasePath = clazz.getName().replace('.', '/');
        // locate source files
        File mainJavaJavaFile = new File(srcDir, "main/java/" + classBasePath + SUFFIX_JAVA);
        File mainJavaPropFile = new File(srcDir, "main/java/" + classBasePath + SUFFIX_PROPERTIES);
        File mainResPropFile = new File(srcDir, "main/resources/" + classBasePath + SUFFIX_PROPERTIES);
        File testJavaJavaFile = new File(srcDir, "test/java/" + classBasePath + SUFFIX_JAVA);
        File testJavaPropFile = new File(srcDir, "test/java/" + classBasePath + SUFFIX_PROPERTIES);
        File testResPropFile = new File(srcDir, "test/resources/" + classBasePath + SUFFIX_PROPERTIES);
        // mainJavaJavaFile src/main/java main Java source file
        // mainJavaPropFile src/main/java main properties file from file system location
        // mainResPropFile src/main/resources main resource file as from jar to code
        // testJavaJavaFile src/test/java test Java source file
        // testJavaPropFile src/test/java test properties file from file system location
        // testResPropFile src/test/resources test resource file as from jar to code
        // check for results being available from main source path
        if(mainJavaJavaFile.exists() && mainResPropFile.exists()) {
            return mainResPropFile;
        }
        if(testJavaJavaFile.exists() && testResPropFile.exists()) {
            return testResPropFile;
        }
        if(mainJavaJavaFile.exists() && mainJavaPropFile.exists()) {
            return mainJavaPropFile;
        }
        if(testJavaJavaFile.exists() && testJavaPropFile.exists()) {
            return testJavaPropFile;
        }
        // check for even partial properties file from resources to code let the caller handle
        // caller might be really interested about those missing resources
        // it might also be about "main" to write to like from IDE debugging
        if(mainResPropFile.exists()) {
            return mainResPropFile;
        }
        if(testResPropFile.exists()) {
            return testResPropFile;
        }
        if(mainJavaPropFile.exists()) {
            return mainJavaPropFile;
        }
        if(testJavaPropFile.exists()) {
            return testJavaPropFile;
        }
        // way is valid, except all files are missing, refer to file to create
        return mainResPropFile;
    }

    /**
     Get the {@code java.io.File} backing a {@code file:} URL. This is useful
     to make Java files available as output files to write within e.g. test environments.<br>
     <br>
     <b>ATTENTION: </b> This method will not work if your application is inside a jar file but
     only work for exploded (extracted) format like within testing.<br>
     <br>

     @param fileURL File URL to return as {@code java.io.File} object.
     @return File for the given URL.
     @throws Exception If some URL processing error happens.
     */
    private static File getURLFile(URL fileURL) throws Exception {
        // trap
        if(fileURL == null) {
            // parameter missing
            return null;
        }
        // process
        if("file".equals(fileURL.getProtocol())) {
            String path = fileURL.getPath();
            //
            // URL may contain URL encoded characters like:
            //   - space: %20
            //   - star : %2A
            //
            // get explicit UTF-8 encoding to not have to depend on the underlying file system
            path = URLDecoder.decode(path, "UTF-8");
            //
            return new File(path);
        }
        // unknown, not handled
        return null;
    }

}
